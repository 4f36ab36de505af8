/*
 * Checks the blood pressure and blood sugar guide screens, the device search and the types list.
 * The Activity.tap extension clicks a view and returns the next intent the activity started, or
 * null if none, so each assertion compares the class name a button opens against the screens
 * prefix. The opened screens are never built; only their intents and extras are inspected.
 */
package com.ralterix.android.health

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.health.ui.activity.BloodPressureSugarTypeActivity
import com.ralterix.android.health.ui.activity.BloodPressureTestActivity
import com.ralterix.android.health.ui.activity.BloodSugarDeviceActivity
import com.ralterix.android.health.ui.activity.BloodSugarTestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuidesTest {
    /**
     * Package prefix of the app's activities; targets are compared as class-name strings, so those
     * screens need no import here.
     */
    private val screens = "com.ralterix.android.health.ui.activity."

    @After
    fun stop() = stopKoin()

    private fun Activity.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity consumes the intent from the shadow's queue, so each tap sees only
        // what it started itself.
        return shadowOf(this).nextStartedActivity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun bloodPressureGuideOpensTheTypesAndTheAddScreen() {
        val guide = Robolectric.buildActivity(BloodPressureTestActivity::class.java).setup().get()
        val types = guide.tap(R.id.must_desc_any)!!
        assertEquals(screens + "BloodPressureSugarTypeActivity", types.component!!.className)
        // The default true makes a missing extra fail the check, so the pressure types screen must
        // be opened with false set explicitly.
        assertFalse(types.getBooleanExtra("isBloodSugar", true))
        assertEquals(screens + "AddBloodPressureRecordActivity", guide.tap(R.id.must_start_any)!!.component!!.className)
        // The back button starts nothing; only that the guide finishes is checked.
        guide.tap(R.id.must_back_any)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun bloodSugarGuideOpensTheDeviceSearchAndTheAddScreen() {
        val guide = Robolectric.buildActivity(BloodSugarTestActivity::class.java).setup().get()
        assertEquals(screens + "BloodSugarDeviceActivity", guide.tap(R.id.stv_bs_test_connect_device)!!.component!!.className)
        assertEquals(screens + "AddBloodSugarRecordActivity", guide.tap(R.id.ll_bs_no_device)!!.component!!.className)
        guide.tap(R.id.must_back_any)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun deviceSearchEndsWithNoDeviceAndOffersToAddByHand() {
        val search = Robolectric.buildActivity(BloodSugarDeviceActivity::class.java).setup().get()
        val confirm = search.findViewById<View>(R.id.stv_bs_device_connect)
        val noDevice = search.findViewById<View>(R.id.ll_bs_no_device)
        assertEquals("血糖设备搜索中", search.text(R.id.tv_bs_device_status))
        assertFalse(confirm.isEnabled)
        assertEquals(View.GONE, noDevice.visibility)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.ll_loading_dot).visibility)

        // Three seconds of looper time let the search run its course; the test expects it to end
        // in the not-found state by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("未找到血糖设备", search.text(R.id.tv_bs_device_status))
        assertEquals(View.GONE, search.findViewById<View>(R.id.ll_loading_dot).visibility)
        assertEquals(View.GONE, confirm.visibility)
        assertEquals(View.VISIBLE, noDevice.visibility)
        assertEquals(screens + "AddBloodSugarRecordActivity", search.tap(R.id.ll_bs_no_device)!!.component!!.className)
    }

    @Test
    fun typesListShowsEitherModeUnderItsTitle() {
        // Each Triple holds the mode flag, the expected title and the row whose name and range are
        // checked; sugar lists 4 types, pressure 6.
        for ((sugar, title, row) in listOf(Triple(true, "血糖类型", 1), Triple(false, "血压类型", 3))) {
            val intent = Intent().putExtra("isBloodSugar", sugar)
            val types = Robolectric.buildActivity(BloodPressureSugarTypeActivity::class.java, intent).setup().get()
            assertEquals(title, types.text(R.id.must_type_title))
            // Exactly one description block is visible, the one for the chosen mode.
            assertEquals(sugar, types.findViewById<View>(R.id.must_bs_desc_any).visibility == View.VISIBLE)
            assertEquals(!sugar, types.findViewById<View>(R.id.must_bp_desc_any).visibility == View.VISIBLE)
            val list = types.findViewById<RecyclerView>(R.id.must_type_recycler)
            assertEquals(if (sugar) 4 else 6, list.adapter!!.itemCount)
            // getChildAt needs the row laid out, so rows 1 and 3 must fall within the visible part
            // of the list.
            val shown = list.getChildAt(row)
            assertEquals(if (sugar) "正常" else "高血压一期", shown.findViewById<TextView>(R.id.tv_type_name).text)
            assertEquals(if (sugar) "3.9-6.1 mmol/L" else "140-159 mmHg", shown.findViewById<TextView>(R.id.tv_type_first).text)
        }
    }
}
