/*
 * Each launch parks its callback in a static field that the opened screen can read, then starts
 * that screen with the ad data from AdNetwork as extras.
 */
package admanager

import adcore.AdCallback
import adcore.AdItem
import adreward.RewardCallback
import adreward.RewardHolder
import android.app.Activity
import android.content.Intent
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.stubs.ads.AdNetwork

/** Requests a local interstitial or reward ad and opens its screen; the callback hears how it ended. */
object LocalAdLauncher {
    fun showInsert(activity: Activity, callback: AdCallback?, video: Boolean = false) {
        // Set before startActivity so the screen finds the ad and the callback; a second launch
        // before the first screen reads them replaces both.
        LocalInsertAdActivity.pendingAd = AdItem()
        LocalInsertAdActivity.pendingCallback = callback
        activity.startActivity(Intent(activity, LocalInsertAdActivity::class.java).putExtra("insertBean", AdNetwork.insert(video)))
    }

    fun showReward(activity: Activity, callback: RewardCallback) {
        RewardHolder.callback = callback
        activity.startActivity(Intent(activity, LocalRewardActivity::class.java).putExtras(AdNetwork.reward()))
    }
}
