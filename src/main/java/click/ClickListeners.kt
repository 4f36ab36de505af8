package click

import adreward.RewardHolder
import android.app.Activity
import android.view.View
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.ad.repository.model.InsertBean
import jump.openAdLink

/** 5: the local interstitial's CTA opens the ad's landing page. */
class AdClickListener(private val code: Int, private val bean: InsertBean, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            5 -> openAdLink(activity, "web", bean.jumpUrl)
        }
    }
}

/** 2: closing the reward ad reports its result: 1 when the countdown ran out, else 0. */
class CloseClickListener(private val activity: LocalRewardActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            2 -> {
                RewardHolder.callback?.onResult(if (activity.viewModel.countDown.finished) 1 else 0)
                activity.finish()
            }
        }
    }
}
