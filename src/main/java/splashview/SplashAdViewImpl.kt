package splashview

import admanager.SplashAdLoader
import android.app.Activity
import android.view.View
import com.ralterix.android.ad.databinding.ActivitySplashAdBinding
import launcher.LauncherProgressHelper
import splashad.SplashAdView

/** The splash screen: the ad container above the app's name and the launcher progress bar. */
class SplashAdViewImpl : SplashAdView {
    lateinit var binding: ActivitySplashAdBinding

    fun createView(activity: Activity): View {
        binding = ActivitySplashAdBinding.inflate(activity.layoutInflater)
        return binding.root
    }

    fun initView() = LauncherProgressHelper(binding).start(SplashAdLoader.SHOW_SECONDS * 1000L)
}
