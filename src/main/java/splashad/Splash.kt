package splashad

import admanager.AdLoadResult
import com.ralterix.android.ad.core.splash.HotSplashAdLauncherActivity
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import java.lang.ref.WeakReference
import adlog.AdLog

/** What the splash screen shows; SplashAdViewImpl is the one the config gives. */
interface SplashAdView

/** A screen that hosts splash ads. */
interface SplashContract

/** SHOWING from the first ad until the splash closes. */
enum class SplashState { IDLE, SHOWING, CLOSED }

/** The cold splash's load events: 0 keeps the ad for onDestroy, 1 hands the result to the screen. */
class SplashLoadCallback(private val activity: SplashAdLauncherActivity, private val code: Int) : (AdLoadResult) -> Unit {
    override fun invoke(result: AdLoadResult) {
        if (code == 0) activity.adReference = WeakReference(result.ad) else activity.onAdResult(result, true)
    }
}

/** The hot splash's load events: 0 keeps the ad for onDestroy, 1 logs the shown ad. */
class SplashCallback(private val activity: HotSplashAdLauncherActivity, private val code: Int) : (AdLoadResult) -> Unit {
    override fun invoke(result: AdLoadResult) {
        if (code == 0) activity.adReference = WeakReference(result.ad)
        else AdLog.d("CJAdSdk.AdLoad.Splash", "hot splash shown from platform ${result.platform}")
    }
}
