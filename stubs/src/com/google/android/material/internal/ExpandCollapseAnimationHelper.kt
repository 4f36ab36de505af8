/* Stand-in for the design library's expand/collapse helper, which no package serves here; a() applies one step. */
package com.google.android.material.internal

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View

class ExpandCollapseAnimationHelper(val expandedView: View) {
    companion object {
        /** Clips the expanding view to collapsed grown towards its full size by the animator's fraction. */
        @JvmStatic
        fun a(helper: ExpandCollapseAnimationHelper, collapsed: Rect, animator: ValueAnimator) {
            val f = animator.animatedFraction
            val view = helper.expandedView
            view.clipBounds = Rect(
                (collapsed.left * (1 - f)).toInt(), (collapsed.top * (1 - f)).toInt(),
                (collapsed.right + (view.width - collapsed.right) * f).toInt(), (collapsed.bottom + (view.height - collapsed.bottom) * f).toInt(),
            )
        }
    }
}
