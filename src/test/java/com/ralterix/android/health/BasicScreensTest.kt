/*
 * Checks four single screens: the BMI calculator, the torch with and without a flash camera, the
 * screen-light toggle and the read-only travel memo view. Each test builds its activity with
 * setup(), drives it by clicks and checks toasts, visibility or Robolectric's camera and toast
 * shadows. stopKoin after each test clears Koin's global context, which is process-wide and would
 * otherwise carry over into the next test.
 */
package com.ralterix.android.health

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralterix.android.health.bean.TravelMemoBean
import com.ralterix.android.health.ui.activity.BmiActivity
import com.ralterix.android.health.ui.activity.FlashLightActivity
import com.ralterix.android.health.ui.activity.ScreenLightActivity
import com.ralterix.android.health.ui.activity.TravelMemoQueryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BasicScreensTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun bmiShowsTheValueAndRefusesAnEmptyHeight() {
        val activity = Robolectric.buildActivity(BmiActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.must_start_bmi_any).performClick()
        // The first click runs with both fields empty; the height check is expected to come first
        // and give this toast.
        assertEquals("请输入身高！", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_height).setText("170")
        activity.findViewById<EditText>(R.id.et_weight).setText("65")
        activity.findViewById<View>(R.id.must_start_bmi_any).performClick()
        // With 170 and 65, read as cm and kg: 65 / 1.70² = 65 / 2.89 ≈ 22.49, shown with one
        // decimal as 22.5.
        assertEquals("22.5", activity.findViewById<TextView>(R.id.tv_bmi_value).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_result).visibility)
    }

    @Test
    fun torchTurnsOnAndOffOnTheFlashCamera() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val noFlash = ShadowCameraCharacteristics.newCameraCharacteristics()
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Only camera "1" reports a flash, so the torch assertions prove the activity picks the
        // flash camera rather than the first one listed.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(manager).addCamera("0", noFlash)
        shadowOf(manager).addCamera("1", flash)
        val activity = Robolectric.buildActivity(FlashLightActivity::class.java).setup().get()
        val torch = activity.findViewById<View>(R.id.iv_flash_light)
        torch.performClick()
        assertTrue(shadowOf(manager).getTorchMode("1"))
        torch.performClick()
        assertFalse(shadowOf(manager).getTorchMode("1"))
    }

    @Test
    fun torchWithoutAFlashCameraToastsAndIgnoresTaps() {
        // No cameras are added in this test, so the camera shadow lists none and the toast appears
        // during setup.
        val activity = Robolectric.buildActivity(FlashLightActivity::class.java).setup().get()
        assertEquals("没有发现带手电筒的相机", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.iv_flash_light).performClick()
        // Still one toast: the tap after setup must not show a second one.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun screenLightTogglesBetweenLitAndDark() {
        val activity = Robolectric.buildActivity(ScreenLightActivity::class.java).setup().get()
        val switch = activity.findViewById<View>(R.id.iv_light_switch)
        val off = activity.findViewById<View>(R.id.tv_light_off)
        switch.performClick()
        // lightOn is read straight from the activity; the switch and the off label swap visibility
        // on each click.
        assertTrue(activity.lightOn)
        assertEquals(View.GONE, switch.visibility)
        assertEquals(View.VISIBLE, off.visibility)
        off.performClick()
        assertFalse(activity.lightOn)
        assertEquals(View.VISIBLE, switch.visibility)
        assertEquals(View.GONE, off.visibility)
    }

    @Test
    fun travelMemoQueryShowsTheMemoAndGoesBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TravelMemoQueryActivity::class.java)
            .putExtra("key_data", TravelMemoBean("去北京", "带上血压计"))
        val activity = Robolectric.buildActivity(TravelMemoQueryActivity::class.java, intent).setup().get()
        assertEquals("查看备忘录", activity.binding.tvTitle.text.toString())
        assertEquals("去北京", activity.binding.tvMemoTitle.text.toString())
        assertEquals("带上血压计", activity.binding.tvMemoContent.text.toString())
        activity.binding.ivBack.performClick()
        // The back arrow finishes the screen; isFinishing is true once finish() is called, before
        // any destroy.
        assertTrue(activity.isFinishing)
    }
}
