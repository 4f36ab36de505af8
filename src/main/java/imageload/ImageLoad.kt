package imageload

import android.widget.ImageView

/** How far to shrink an image while decoding. */
enum class SampleStrategy {
    /** Keeps the image at least as large as the view on both sides, so it can be cropped to fill it. */
    CROP;

    fun sampleSize(width: Int, height: Int, viewWidth: Int, viewHeight: Int): Int =
        if (viewWidth <= 0 || viewHeight <= 0) 1 else maxOf(1, minOf(width / viewWidth, height / viewHeight))
}

/** Fills the view with the image's centre. */
class CropTransformation {
    fun applyTo(view: ImageView) {
        view.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
