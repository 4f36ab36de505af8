package shared

import android.app.Activity
import android.view.View

/** Clicks shared by the account screens: 10 and 20 back. */
class ActivityClickHandler(private val activity: Activity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            10, 20 -> activity.finish()
        }
    }
}
