package action

import androidx.fragment.app.FragmentActivity
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity

/** After a splash ad: 1 closes the hot splash, 2 counts the cold splash's ad and shows the next or closes. */
class ActionHandler(private val activity: FragmentActivity, private val code: Int) : () -> Unit {
    override fun invoke() {
        when (code) {
            1 -> activity.finish()
            2 -> (activity as SplashAdLauncherActivity).run {
                viewModel.loadCount++
                SplashAdLauncherActivity.loadSplashAd(this)
            }
        }
    }
}
