/*
 * Stand-in for the shape-view library, which no package serves: views whose background is a
 * rounded solid shape taken from their shape_solidColor and shape_radius attributes.
 */
package com.allen.library.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.allen.library.R

class AttributeSetData {
    @JvmField var solidColor = 0
    @JvmField var cornersRadius = 0f
}

class ShapeBuilder {
    fun applyShape(view: View, data: AttributeSetData) {
        view.background = GradientDrawable().apply {
            setColor(data.solidColor)
            cornerRadius = data.cornersRadius
        }
    }
}

private fun View.readShape(attrs: AttributeSet?): AttributeSetData {
    val data = AttributeSetData()
    val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
    // Only a solid colour and one radius are read, and only when a solid colour is set; the
    // library's shape views also take strokes, gradients and per-corner radii.
    if (array.hasValue(R.styleable.ShapeView_shape_solidColor)) {
        data.solidColor = array.getColor(R.styleable.ShapeView_shape_solidColor, 0)
        data.cornersRadius = array.getDimension(R.styleable.ShapeView_shape_radius, 0f)
        ShapeBuilder().applyShape(this, data)
    }
    array.recycle()
    return data
}

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    val attributeSetData = readShape(attrs)
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

class ShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    val attributeSetData = readShape(attrs)
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val attributeSetData = readShape(attrs)
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

class ShapeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val attributeSetData = readShape(attrs)
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
