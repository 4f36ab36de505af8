package callbacks

import android.view.View
import com.ralterix.android.health.ui.activity.ScreenLightActivity

/** Clicks on the screen-light page: 0 back, 1 and 2 toggle the light. */
class ScreenLightAction(private val activity: ScreenLightActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            0 -> activity.finish()
            else -> ScreenLightActivity.toggleLight(activity)
        }
    }
}
