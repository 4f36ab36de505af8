/*
 * Waits for the meter search, then stops the loading dots and shows one of two results: the
 * meter's name with the connect button enabled, or the no-device image, text and panel with the
 * connect button hidden.
 */
package actions

import android.graphics.Color
import android.view.View
import com.ralterix.android.health.R
import com.ralterix.android.health.ui.activity.BloodSugarDeviceActivity
import device.BloodSugarMeter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Searches for the blood sugar meter, then shows the meter found or the no-device state. */
class DeviceSearchTask(private val activity: BloodSugarDeviceActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the search ends; a null result means no meter was found.
        val meter = BloodSugarMeter.search()
        with(activity.binding) {
            // The dot animations are cleared before their row is hidden.
            listOf(tvLoadingDot1, tvLoadingDot2, tvLoadingDot3).forEach { it.clearAnimation() }
            llLoadingDot.visibility = View.GONE
            if (meter == null) {
                ivBsDevice.setImageResource(R.drawable.ic_bs_device_none)
                tvBsDeviceStatus.setText(R.string.bs_device_none)
                stvBsDeviceConnect.visibility = View.GONE
                llBsNoDevice.visibility = View.VISIBLE
            } else {
                tvBsDeviceStatus.text = meter
                // Setting the fill only changes the stored attribute data; applyShape, when a
                // shapeBuilder exists, redraws the button's shape from it.
                stvBsDeviceConnect.attributeSetData.solidColor = Color.parseColor("#3EC2AE")
                stvBsDeviceConnect.shapeBuilder?.applyShape(stvBsDeviceConnect, stvBsDeviceConnect.attributeSetData)
                stvBsDeviceConnect.isEnabled = true
            }
        }
    }
}
