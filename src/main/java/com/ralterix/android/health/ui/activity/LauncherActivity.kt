/*
 * Hooks the splash screen's two callbacks: when the splash ends, MineActivity is started, and each
 * ad load outcome is only logged, together with its platform.
 */
package com.ralterix.android.health.ui.activity

import adlog.AdLog
import admanager.AdLoadResult
import android.content.Intent
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity

/** The app's start: the splash, then the account hub. */
class LauncherActivity : SplashAdLauncherActivity() {
    override fun onSplashFinished() =
        startActivity(Intent(this, MineActivity::class.java))

    override fun onAdResult(result: AdLoadResult, loaded: Boolean) =
        AdLog.d("Launcher", "splash ad from platform ${result.platform}, loaded: $loaded")
}
