/*
 * Wraps one WheelView and a caption TextView from a single option layout, passes data and the
 * default position or value straight to the wheel, and forwards each selection reported through d
 * to the optional listener. h looks both views up by id, so the layout from i must already be in
 * place. g writes labelView, so it must run after h, or the lateinit access throws.
 */
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.github.gzuliyujiang.wheelpicker.R
import com.github.gzuliyujiang.wheelview.widget.WheelView
import java.util.Collections
import picker.OptionSelectListener

/**
 * A wheel layout that contains only one wheel view.
 */
open class OptionWheelLayout : BaseWheelLayout {
    lateinit var wheelView: WheelView
    lateinit var labelView: TextView

    open var onOptionSelectedListener: OptionSelectListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    final override fun i(): Int {
        return R.layout.wheel_picker_option
    }

    final override fun j(): MutableList<WheelView> {
        return Collections.singletonList(wheelView)
    }

    override fun g(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionWheelLayout)
        // getString(0) reads the first attribute of the OptionWheelLayout styleable. When that
        // attribute is absent it returns null, and the label shows no text.
        labelView.text = typedArray.getString(0)
        typedArray.recycle()
    }

    final override fun h(context: Context) {
        wheelView = findViewById(R.id.wheel_picker_option_wv)
        labelView = findViewById(R.id.wheel_picker_option_label_tv)
    }

    override fun d(view: WheelView, index: Int) {
        this.onOptionSelectedListener?.run {
            // Sends the index together with whatever wheelView.j returns for it; nothing happens
            // while no listener is set.
            onOptionSelected(index, wheelView.j(index))
        }
    }

    open fun setData(data: List<*>) {
        wheelView.setData(data)
    }

    open fun setDefaultPosition(position: Int) {
        wheelView.setDefaultPosition(position)
    }

    open fun setDefaultValue(value: Any?) {
        wheelView.setDefaultValue(value)
    }

}
