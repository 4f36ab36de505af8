package jump

import adlog.AdLog
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens an ad's landing page (web page or deep link) in the app that handles it. */
fun openAdLink(activity: Activity, jumpType: String?, jumpUrl: String?) {
    AdLog.d("CJAdSdk.AdClick", "jump type $jumpType to $jumpUrl")
    if (!jumpUrl.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)))
}

/** 2: a tap on the reward ad's bottom image opens its landing page. */
class JumpClickListener(private val code: Int, private val activity: Activity, private val jumpType: String?, private val jumpUrl: String?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            2 -> openAdLink(activity, jumpType, jumpUrl)
        }
    }
}
