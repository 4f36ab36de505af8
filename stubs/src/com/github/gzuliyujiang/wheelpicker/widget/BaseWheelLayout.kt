/*
 * Stand-in for the wheel picker library's base layout, which no package serves: inflates i(), binds
 * its views in h(), listens to each wheel of j(), then reads its attributes in g().
 */
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.github.gzuliyujiang.wheelview.widget.WheelView

abstract class BaseWheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), WheelView.OnWheelSelectedListener {

    init {
        gravity = Gravity.CENTER
        inflate(context, i(), this)
        h(context)
        j().forEach { it.listener = this }
        g(context, attrs)
    }

    abstract fun i(): Int

    abstract fun j(): MutableList<WheelView>

    open fun g(context: Context, attrs: AttributeSet?) {}

    open fun h(context: Context) {}

    override fun d(view: WheelView, index: Int) {}
}
