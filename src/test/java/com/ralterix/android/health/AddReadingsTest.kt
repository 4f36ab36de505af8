/*
 * Robolectric tests for the blood pressure and blood sugar entry screens. They cover how typed
 * values and wheel scrolls change the status text and icons, the bounds of each category, clamping
 * of typed pressures, and the save flow that shows a status dialog before the screen closes.
 * Helpers address views by id. turn scrolls a wheel picker's recycler by whole rows, and pressure
 * types both values and returns the status name. Dialogs are found by fragment tag.
 */
package com.ralterix.android.health

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.health.R.id.*
import com.ralterix.android.health.ui.activity.AddBloodPressureRecordActivity
import com.ralterix.android.health.ui.activity.AddBloodSugarRecordActivity
import com.ralterix.android.health.views.wheelpicker.custom.CustomWheelPickerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddReadingsTest {
    @After
    fun stop() = stopKoin()

    private fun pressure() = Robolectric.buildActivity(AddBloodPressureRecordActivity::class.java).setup().get()
    private fun sugar() = Robolectric.buildActivity(AddBloodSugarRecordActivity::class.java).setup().get()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.turn(id: Int, rows: Int) = findViewById<CustomWheelPickerView>(id).recyclerView.run {
        // Moving by rows times the first row's height assumes every row is the same height.
        scrollBy(0, rows * getChildAt(0).height)
    }
    private fun Activity.pressure(sbp: String, dbp: String): String {
        type(systolicNumberInput, sbp)
        type(diastolicNumberInput, dbp)
        return text(tv_add_blood_pressure_record_status_name)
    }
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun bloodPressureIsClassifiedShownAndSaved() {
        val a = pressure()
        assertEquals("正常血压", a.text(tv_add_blood_pressure_record_status_name))
        // The row count is written as target minus start, moving the systolic wheel from 119 to
        // 150.
        a.turn(wheel_add_blood_pressure_record_systolic, 150 - 119)
        assertEquals("高血压一期", a.text(tv_add_blood_pressure_record_status_name))
        assertEquals("高血压一期", a.pressure("150", "95"))
        assertEquals("收缩压140~159mmHg，舒张压90~99mmHg", a.text(tv_add_blood_pressure_record_status_value))
        assertTrue(a.shown(iv_add_blood_pressure_record_high_one) && !a.shown(iv_add_blood_pressure_record_normal))
        assertEquals("低血压", a.pressure("85", "70"))
        assertEquals("收缩压<90mmHg或舒张压<60mmHg", a.text(tv_add_blood_pressure_record_status_value))
        a.tap(ll_add_blood_pressure_record_status_name_container)
        // Tapping the status name opens dialog B. Saving opens dialog A.
        assertNotNull(a.dialog("fragmentTagB"))
        a.dialog("fragmentTagB")!!.dismissNow()
        a.tap(tv_add_blood_pressure_record_save)
        assertNotNull(a.dialog("fragmentTagA"))
        // The screen is still open at 2900 ms and finishing by 3100 ms.
        idle(2900)
        assertFalse(a.isFinishing)
        idle(200)
        assertTrue(a.isFinishing)
        pressure().run { tap(iv_back); assertTrue(isFinishing) }
        Robolectric.buildActivity(AddBloodPressureRecordActivity::class.java).setup().run {
            get().tap(ll_add_blood_pressure_record_status_name_container)
            // The status dialog survives recreation because the fragment manager restores it.
            assertNotNull(recreate().get().dialog("fragmentTagB"))
        }
    }

    @Test
    fun bloodPressureCategoriesAtTheirBoundsTheWorseValueWinning() {
        val a = pressure()
        // Pairs are systolic/diastolic, and the worse reading decides. For 125/105, systolic alone
        // is high-normal but diastolic 105 is stage two, so stage two wins. A low reading together
        // with a high one, as in 140/59 or 89/90, gives the see-a-doctor category, while 139/59
        // stays low.
        mapOf(
            "140/59" to "及时就医", "89/90" to "及时就医", "139/59" to "低血压", "89/89" to "低血压",
            "90/59" to "低血压", "90/60" to "正常血压", "119/79" to "正常血压", "120/79" to "正常偏高",
            "119/80" to "正常偏高", "139/89" to "正常偏高", "140/89" to "高血压一期", "139/90" to "高血压一期",
            "159/99" to "高血压一期", "160/99" to "高血压二期", "159/100" to "高血压二期", "179/109" to "高血压二期",
            "180/109" to "高血压三期", "179/110" to "高血压三期", "300/300" to "高血压三期",
            "125/105" to "高血压二期", "165/85" to "高血压二期",
        ).forEach { (bp, name) -> assertEquals(bp, name, bp.split("/").let { a.pressure(it[0], it[1]) }) }
        a.pressure("140", "59")
        assertEquals("若数据准确,请及时就医", a.text(tv_add_blood_pressure_record_status_tip))
    }

    @Test
    fun typedPressuresAreClampedAndAnEmptyFieldKeepsTheWheelValue() {
        val a = pressure()
        // The diastolic wheel goes from 79 to 95. The typed systolic 150 is then paired with the
        // wheel's 95, because the diastolic field is still empty.
        a.turn(wheel_add_blood_pressure_record_diastolic, 95 - 79)
        a.type(systolicNumberInput, "150")
        assertEquals(150 to 95, a.systolicInput to a.diastolicInput)
        assertEquals("高血压一期", a.text(tv_add_blood_pressure_record_status_name))
        // Typed pressures are clamped to 20..300, so 15 becomes 20 and 999 becomes 300.
        mapOf("15" to 20, "19" to 20, "20" to 20, "120" to 120, "300" to 300, "301" to 300, "999" to 300)
            .forEach { (typed, kept) ->
                a.pressure(typed, typed)
                assertEquals(typed, kept, a.systolicInput)
                assertEquals(typed, kept, a.diastolicInput)
            }
        val input = a.findViewById<EditText>(systolicNumberInput)
        input.requestFocus()
        input.setText("350")
        // When focus leaves the field, its text is rewritten to the clamped value, so 350 shows as
        // 300.
        input.clearFocus()
        assertEquals("300", input.text.toString())
    }

    @Test
    fun bloodSugarFollowsTheWheelTheFieldAndTheTabs() {
        val a = sugar()
        assertEquals("正常血糖", a.text(status_label))
        a.tap(tv_add_blood_suagr_after_meal)
        assertTrue(a.findViewById<View>(tv_add_blood_suagr_after_meal).isSelected)
        // On the after-meal tab, 25 rows down stays normal and 10 more rows reach high.
        a.turn(block_wheel_picker, 25)
        assertEquals("正常血糖" to "血糖3.9~7.8mmol/L", a.text(status_label) to a.text(status_content))
        assertTrue(a.shown(status_flat))
        a.turn(block_wheel_picker, 10)
        assertEquals("高血糖" to "血糖>7.8mmol/L", a.text(status_label) to a.text(status_content))
        assertTrue(a.shown(status_high))
        // Typing 3 gives low, and the complete button reformats the field to one decimal.
        a.findViewById<EditText>(blood_sugar_input).run { requestFocus(); setText("3") }
        assertEquals("低血糖", a.text(status_label))
        a.tap(complete)
        assertEquals("3.0", a.text(blood_sugar_input))
        a.tap(ll_add_blood_sugar_record_status_name_container)
        a.dialog("status")!!.dismissNow()
        // Saving shows the "status" dialog, and the screen finishes within 3000 ms.
        a.tap(tv_add_blood_sugar_record_save)
        assertNotNull(a.dialog("status"))
        idle(3000)
        assertTrue(a.isFinishing)
        sugar().run { tap(close); assertTrue(isFinishing) }
    }

    @Test
    fun bloodSugarBandsAtTheirBounds() {
        val a = sugar()
        // After a meal the bands are the same whether or not the user is diabetic: below 3.9 is
        // low, 3.9 to 7.8 is normal, above 7.8 is high.
        val afterMeal = mapOf("3.8" to "低血糖", "3.9" to "正常血糖", "7.8" to "正常血糖", "7.9" to "高血糖")
        mapOf(
            (tv_add_blood_sugar_no_diabetic to tv_add_blood_sugar_limosis) to mapOf(
                "2.7" to "低血糖", "2.8" to "血糖减低", "3.8" to "血糖减低", "3.9" to "正常血糖",
                "6.1" to "正常血糖", "6.2" to "高血糖"),
            (tv_add_blood_sugar_yes_diabetic to tv_add_blood_sugar_limosis) to mapOf(
                "3.8" to "低血糖", "3.9" to "正常血糖", "6.1" to "正常血糖", "6.2" to "高血糖"),
            (tv_add_blood_sugar_no_diabetic to tv_add_blood_suagr_after_meal) to afterMeal,
            (tv_add_blood_sugar_yes_diabetic to tv_add_blood_suagr_after_meal) to afterMeal,
        ).forEach { (tabs, bands) ->
            a.tap(tabs.first)
            // The diabetic tab is tapped before the meal tab. Fasting without diabetes adds a
            // reduced band from 2.8 to 3.8, and normal ends at 6.1 in both fasting cases.
            a.tap(tabs.second)
            bands.forEach { (typed, name) ->
                a.type(blood_sugar_input, typed)
                // The message names the tab ids and the typed value, so a failing band can be
                // traced.
                assertEquals("$tabs $typed", name, a.text(status_label))
            }
        }
    }
}
