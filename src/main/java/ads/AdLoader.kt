package ads

import adcore.AdCallback
import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

/** Temporary: fills a container with a placeholder feed ad until the ad module's loader is merged. */
object AdLoader {
    @JvmStatic
    fun loadAd(activity: Activity, container: ViewGroup, callback: AdCallback? = null, mask: Int = 0) {
        container.addView(TextView(activity).apply { text = "广告" })
    }
}
