/*
 * Shows a single splash ad over an already running app and closes nothing else itself. onCreate
 * builds the content from the configured SplashAdView, ignores back presses and hands its
 * container to SplashAdLoader with forNext false. onDestroy marks the splash state CLOSED and
 * destroys the ad held in the weak reference.
 */
package com.ralterix.android.ad.core.splash

import action.ActionHandler
import admanager.AdObject
import admanager.AdSplashFacade
import admanager.SplashAdLoader
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import common.ActivitySetup
import java.lang.ref.WeakReference
import splashad.SplashAdView
import splashad.SplashCallback
import splashad.SplashState
import splashview.SplashAdViewImpl

class HotSplashAdLauncherActivity() : FragmentActivity() {

    lateinit var splashAdView: SplashAdView

    /**
     * Starts empty. Because the reference is weak, the ad may already be collected by destroy
     * time, and then get() returns null and nothing is destroyed.
     */
    var adReference = WeakReference<AdObject>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup runs before super.onCreate here, unlike the reward activity.
        ActivitySetup.setUp(this)
        super.onCreate(savedInstanceState)

        splashAdView = AdSplashFacade.config().splashAdView
        // The cast assumes the configured view is a SplashAdViewImpl; any other type throws
        // ClassCastException. initView is called only after the view is created and set.
        setContentView((splashAdView as SplashAdViewImpl).createView(this))

        // Back presses are ignored on the splash screen
        onBackPressedDispatcher.addCallback { }

        (splashAdView as SplashAdViewImpl).initView()

        SplashAdLoader.show(
            activity = this,
            container = (splashAdView as SplashAdViewImpl).binding.splashAdContainer,
            forNext = false,
            afterShow = ActionHandler(this, 1),
            onStart = SplashCallback(this, 0),
            onSuccess = SplashCallback(this, 1)
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // State is set to CLOSED on every destroy, whether or not an ad was shown.
        AdSplashFacade.splashAdManager().stateHolder.update(SplashState.CLOSED)
        adReference.get()?.destroy()
        adReference.clear()
    }

}
