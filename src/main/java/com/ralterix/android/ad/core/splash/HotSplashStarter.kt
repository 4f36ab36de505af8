/*
 * Keeps a started-activity count that the start and stop callbacks share; the stop side sets a
 * flag and the start side reads it.
 */
package com.ralterix.android.ad.core.splash

import admanager.AdSplashFacade
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import splashad.SplashState

/** Counts started activities; when the app comes back to the foreground (not its first start), opens the hot splash. */
class HotSplashStarter : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var wentBackground = false

    override fun onActivityStarted(activity: Activity) {
        // Fires only on the 0-to-1 step, so the splash activity's own start, with the count
        // already at 1, does not trigger it again; wentBackground is never cleared, so every later
        // return qualifies.
        if (started++ == 0 && wentBackground && AdSplashFacade.splashAdManager().stateHolder.state != SplashState.SHOWING)
            activity.startActivity(Intent(activity, HotSplashAdLauncherActivity::class.java))
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop caused by rotation or another configuration change does not count as going to the
        // background.
        if (--started == 0 && !activity.isChangingConfigurations) wentBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
