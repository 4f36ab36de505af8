/*
 * One click handler serves several screens, usable as a Kotlin lambda or as a View listener, with
 * onClick forwarding to invoke so both paths behave the same.
 */
package shared

import android.app.Activity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.health.ui.activity.WriteOffActivity
import com.ralterix.android.health.veiwmodel.LoginViewModel
import kotlinx.coroutines.launch
import toast.toastError

/** Clicks shared by the account screens: 10, 13 and 20 back; 21 writes the account off and closes. */
class ActivityClickHandler(private val activity: Activity, private val code: Int) : (View) -> Unit, View.OnClickListener {
    override fun invoke(view: View) {
        when (code) {
            10, 13, 20 -> activity.finish()
            // Code 21 assumes the activity is a WriteOffActivity, or the cast throws. Launching on
            // its lifecycleScope cancels the write-off if the screen is destroyed first.
            21 -> (activity as WriteOffActivity).lifecycleScope.launch {
                (activity.writeOffViewModel.value as LoginViewModel).writeOff()
                    .onSuccess { activity.finish() }.onFailure { activity.toastError("注销失败，请稍后再试") }
            }
        }
    }

    override fun onClick(view: View) = invoke(view)
}
