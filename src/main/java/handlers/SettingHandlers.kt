package handlers

import android.view.View
import com.ralterix.android.health.ui.activity.SettingActivity
import com.ralterix.android.health.veiwmodel.LoginViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import toast.toastError

/** Settings clicks: 1 back, 2 log out, 3 exit (closes the app's screens). */
class SettingClickHandler(private val activity: SettingActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            1 -> activity.finish()
            2 -> SettingActivity.launchLogout(activity)
            3 -> activity.finishAffinity()
        }
    }
}

class SettingLogoutTask(private val activity: SettingActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = (activity.loginViewModel.value as LoginViewModel).logout()
}

/** Closes the screen once logged out (the user is a guest again); says so when it failed. */
class SettingObserveTask(private val activity: SettingActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = (activity.loginViewModel.value as LoginViewModel).logoutResult.collect {
        it.onSuccess { activity.finish() }.onFailure { activity.toastError("退出登录失败，请稍后再试") }
    }
}
