package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralterix.android.health.ui.activity.BloodPressureSugarTypeActivity
import com.ralterix.android.health.ui.activity.BloodSugarDeviceActivity

private fun Activity.open(screen: String) =
    startActivity(Intent().setClassName(this, "com.ralterix.android.health.ui.activity.$screen"))

/** Blood pressure guide: 0 back, 1 the blood pressure types, 2 start measuring (add a reading). */
class TestClickHandler(private val activity: Activity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            0 -> activity.finish()
            1 -> activity.startActivity(
                Intent(activity, BloodPressureSugarTypeActivity::class.java).putExtra("isBloodSugar", false)
            )
            2 -> activity.open("AddBloodPressureRecordActivity")
        }
    }
}

/** Blood sugar guide: 0 back, 1 connect a device, 2 no device (add a reading by hand). */
class TestClickActions(private val activity: Activity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            0 -> activity.finish()
            1 -> activity.startActivity(Intent(activity, BloodSugarDeviceActivity::class.java))
            2 -> activity.open("AddBloodSugarRecordActivity")
        }
    }
}

/** Device search: 0 back; 1 confirm the meter and 2 no device: add the reading. */
class DeviceClickActions(private val activity: Activity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            0 -> activity.finish()
            1, 2 -> activity.open("AddBloodSugarRecordActivity")
        }
    }
}
