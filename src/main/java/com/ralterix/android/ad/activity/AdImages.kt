package com.ralterix.android.ad.activity

import android.widget.ImageView
import com.ralterix.android.ad.repository.MoreAdImgRepository
import imageload.CropTransformation
import imageload.SampleStrategy
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The app's singletons that the ad screens use. */
object app : KoinComponent {
    val moreAdimgRepository: MoreAdImgRepository by inject()
}

fun ImageView.loadImageUrl(url: String) =
    com.bumptech.glide.b.e(this).k(url).applyTransformation(SampleStrategy.CROP, CropTransformation()).z(this)
