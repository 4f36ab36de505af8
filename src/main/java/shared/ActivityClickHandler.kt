package shared

import android.app.Activity
import android.view.View

/** Clicks shared by the account screens: 20 back. */
class ActivityClickHandler(private val activity: Activity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            20 -> activity.finish()
        }
    }
}
