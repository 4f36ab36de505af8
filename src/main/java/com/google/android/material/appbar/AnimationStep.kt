/*
 * Acts as an animator update listener whose behaviour is picked by a. Codes 0 and 1 hand the
 * animator and their two arguments to static helpers, and any other code slides a progress icon so
 * it follows a ProgressBar.
 */
package com.google.android.material.appbar

import android.animation.ValueAnimator
import android.graphics.Rect
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.internal.ExpandCollapseAnimationHelper
import com.google.android.material.shape.MaterialShapeDrawable
import com.ralterix.android.health.R
import launcher.LauncherProgressHelper

class AnimationStep(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c_3: Any?) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    when (a) {
      0 -> AppBarLayout.a(b as AppBarLayout, c_3 as MaterialShapeDrawable, animator)

      1 -> ExpandCollapseAnimationHelper.a(b as ExpandCollapseAnimationHelper, c_3 as Rect, animator)

      // moves the progress icon along with the progress bar
      else -> (b as ProgressBar).run {
        // The animator must produce Int values, as ValueAnimator.ofInt does. Example: max 100,
        // value 40, bar width 500 and icon width 24 give percentage 0.4 and a left margin of 200 -
        // 12 = 188, centring the icon on the filled end.
        val value = animator.animatedValue as Int
        val percentage = value.toFloat() / max
        val parent = (c_3 as LauncherProgressHelper).binding.root
        val view = parent.findViewById<ImageView>(R.id.progress_bar_icon)
        if (view != null) {
          val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
          layoutParams.leftMargin = (percentage * width).toInt() - view.width / 2
          view.layoutParams = layoutParams
        }
      }
    }
  }
}
