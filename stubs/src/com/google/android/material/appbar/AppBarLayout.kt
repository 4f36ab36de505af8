/* Stand-in for the design library's app bar, which no package serves here; a() applies one lift (elevation) step. */
package com.google.android.material.appbar

import android.animation.ValueAnimator
import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.shape.MaterialShapeDrawable

class AppBarLayout(context: Context) : LinearLayout(context) {
    companion object {
        @JvmStatic
        fun a(appBar: AppBarLayout, background: MaterialShapeDrawable, animator: ValueAnimator) {
            background.elevation = animator.animatedValue as Float
            appBar.elevation = background.elevation
        }
    }
}
