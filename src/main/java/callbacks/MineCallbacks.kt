package callbacks

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.health.R
import com.ralterix.android.health.bean.UserInfo
import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity
import com.ralterix.android.health.ui.activity.BloodSugarRecordActivity
import com.ralterix.android.health.ui.activity.MineActivity
import com.ralterix.android.health.ui.activity.SettingActivity
import com.ralterix.android.health.ui.activity.VipBenefitsActivity
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.repository.network.api.HealthApi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent

/**
 * The account hub's rows: 1 the user (sign-in for a guest), 2 contact service, 3 account setting, 4 feedback,
 * 5 about us, 6 VIP, 7 blood pressure records, 8 blood sugar records.
 */
class MineAction(private val activity: MineActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = when (code) {
            1 -> return run { MineActivity.checkLoginAndNavigate(activity) }
            2 -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone)))
            3 -> Intent(activity, SettingActivity::class.java)
            4 -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)))
            5 -> return run {
                AlertDialog.Builder(activity).setTitle("关于我们").setMessage(R.string.about_us).setPositiveButton("好", null).show()
            }
            6 -> Intent(activity, VipBenefitsActivity::class.java)
            7 -> Intent(activity, BloodPressureRecordActivity::class.java)
            else -> Intent(activity, BloodSugarRecordActivity::class.java)
        }
        activity.startActivity(intent)
    }
}

/**
 * Shows the user on the hub (a guest is asked to sign in), and the feed ad unless the user is VIP; runs again
 * each time the hub is started, so coming back from sign-in or log-out shows the store's user.
 */
class MineLoader(private val activity: MineActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val store = activity.userDataStore.value as UserDataStoreImpl
        val user = if (store.needsLogin() != false) null else try {
            KoinJavaComponent.get<HealthApi>(HealthApi::class.java).get<UserInfo>("api/user/info", emptyMap(), UserInfo::class.java)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            UserInfo(store.userName)
        }
        activity.binding.tvUserName.text = user?.name ?: "点击登录"
        activity.binding.tvUserState.text = if (user == null) "登录后同步健康记录" else if (user.vip) "会员" else "普通用户"
        if (user?.vip == true) activity.onAdRemoved() else activity.onAdShown()
    }
}
