/* Stand-in for the design library's shape drawable, which no package serves here: a plain shape with an elevation. */
package com.google.android.material.shape

import android.graphics.drawable.GradientDrawable

class MaterialShapeDrawable : GradientDrawable() {
    var elevation = 0f
}
