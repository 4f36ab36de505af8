/*
 * Base activity that shows up to getTotalCount splash ads one after another and then leaves.
 * loadSplashAd compares the view model's loadCount with the total: while it is below, it asks
 * SplashAdLoader for another ad with forNext true; once reached, it marks the state CLOSED, calls
 * the subclass's onSplashFinished and finishes with a fade. Subclasses must implement
 * onSplashFinished and onAdResult and may raise the ad count. onDestroy repeats the CLOSED update
 * and destroys the weakly held ad.
 */
package com.ralterix.android.ad.core.splash

import action.ActionHandler
import adlog.AdLog
import admanager.AdLoadResult
import admanager.AdObject
import admanager.AdSplashFacade
import admanager.SplashAdLoader
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import common.ActivitySetup
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import splashad.SplashAdView
import splashad.SplashContract
import splashad.SplashLoadCallback
import splashad.SplashState
import splashview.SplashAdViewImpl

abstract class SplashAdLauncherActivity : FragmentActivity(), SplashContract {

    val viewModel: SplashAdViewModel by viewModels()

    lateinit var splashAdView: SplashAdView

    var adReference = WeakReference<AdObject>(null)

    companion object {
        fun loadSplashAd(activity: SplashAdLauncherActivity) {
            AdLog.d("CJAdSdk.AdLoad.Splash", "loadSplashAd for count ${activity.viewModel.loadCount}， total ${activity.getTotalCount()}")
            // With the default total of 1, a loadCount of 0 shows an ad, and 1 or more ends the
            // splash. onSplashFinished runs before finish.
            if (activity.viewModel.loadCount >= activity.getTotalCount()) {
                AdSplashFacade.splashAdManager().stateHolder.update(SplashState.CLOSED)
                activity.onSplashFinished()
                activity.finish()
                // API 34 and later use overrideActivityTransition for the close transition; older
                // versions use overridePendingTransition. Both use the same fade pair.
                if (Build.VERSION.SDK_INT >= 34) activity.overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                ) else activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )

            } else
                SplashAdLoader.show(
                    activity = activity,
                    container = (activity.splashAdView as SplashAdViewImpl)
                        .binding.splashAdContainer,
                    forNext = true,
                    afterShow = ActionHandler(activity, 2),
                    onStart = SplashLoadCallback(
                        activity,
                        0,
                    ),
                    onSuccess = SplashLoadCallback(
                        activity,
                        1,
                    )
                )
        }
    }


    /**
     * By default one ad is shown before the splash ends.
     */
    open fun getTotalCount(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivitySetup.setUp(this)
        super.onCreate(savedInstanceState)

        // Back presses are ignored on the splash screen
        onBackPressedDispatcher.addCallback { }

        splashAdView = AdSplashFacade.config().splashAdView

        setContentView((splashAdView as SplashAdViewImpl).createView(this))

        (splashAdView as SplashAdViewImpl).initView()

        // The first load is launched in lifecycleScope after the view is initialised, so it is
        // tied to this activity's lifecycle.
        lifecycleScope.launch {
            loadSplashAd(this@SplashAdLauncherActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // CLOSED is set again here, so the state ends closed even if the activity is destroyed
        // before the ad count is reached.
        AdSplashFacade.splashAdManager().stateHolder.update(SplashState.CLOSED)
        adReference.get()?.destroy()
        adReference.clear()
    }

    abstract fun onSplashFinished()

    /**
     * loaded tells the subclass whether the result came with a loaded ad.
     */
    abstract fun onAdResult(result: AdLoadResult, loaded: Boolean)

}
