/*
 * Robolectric tests for OptionWheelLayout. A helper builds the layout in a fresh activity with a
 * label attribute and three hour strings, then drains the main looper. Each test settles the wheel
 * at a position and checks which listener, if any, received the item. Koin is stopped after every
 * test, so each one starts without a global context.
 */
package com.github.gzuliyujiang.wheelpicker.widget

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import com.github.gzuliyujiang.wheelpicker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import picker.OptionSelectListener
import timepicker.TimeOptionListener

@RunWith(RobolectricTestRunner::class)
class OptionWheelLayoutTest {
    private val hours = listOf("08", "09", "10")

    @After
    fun stop() {
        stopKoin()
    }

    private fun wheel(): OptionWheelLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.wheel_label, "h").build()
        return OptionWheelLayout(activity, attrs).also {
            activity.setContentView(it)
            it.setData(hours)
            // Idling the main looper runs the posted layout and data work before the assertions
            // read the children.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun showsLabelAndItemsAndTellsAnyListenerTheSettledItem() {
        val layout = wheel()
        val listener = TimeOptionListener(hours)
        layout.onOptionSelectedListener = listener
        layout.wheelView.settle(2)
        assertEquals("h", layout.labelView.text.toString())
        assertEquals(hours, layout.wheelView.children.map { (it as TextView).text.toString() }.toList())
        // Position 2 maps to "10" because the listener is given the same list that fills the
        // wheel.
        assertEquals("10", listener.selected.element)
        val picked = mutableListOf<Pair<Int, Any?>>()
        layout.onOptionSelectedListener = object : OptionSelectListener {
            override fun onOptionSelected(position: Int, item: Any?) { picked += position to item }
        }
        layout.wheelView.settle(0)
        assertEquals(listOf(0 to "08"), picked)
    }

    @Test
    fun withoutListenerASelectionChangesNothing() {
        val layout = wheel()
        val listener = TimeOptionListener(hours)
        layout.onOptionSelectedListener = listener
        layout.wheelView.settle(1)
        // With the listener cleared, settling at 2 leaves the stored value at the item from
        // position 1.
        layout.onOptionSelectedListener = null
        layout.wheelView.settle(2)
        assertEquals("09", listener.selected.element)
    }
}
