/*
 * For code 17, this runnable makes the reward screen's bottom image visible and loads the given
 * URL into it; any other code does nothing.
 */
package task

import android.view.View
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.ad.activity.loadImageUrl

/** 17: shows the reward ad's bottom image. */
class LoadImageRunnable(private val activity: LocalRewardActivity, private val url: String, private val code: Int) : Runnable {
    override fun run() {
        when (code) {
            17 -> activity.bottomImageView.apply {
                visibility = View.VISIBLE
                loadImageUrl(url)
            }
        }
    }
}
