package ads

import adcore.AdCallback
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.exoplayer2.audio.PostedTask
import showad.ShowFeedAdFunction

object AdLoader {
    /**
     * Shows a feed ad in container (PostedTask 4). mask is Kotlin's default-argument mask of the call: with bit 8 the
     * ad is the default express one (the network's own view), without it the module's template renders it.
     */
    @JvmStatic
    fun loadAd(activity: Activity, container: ViewGroup, callback: AdCallback? = null, mask: Int = 8) =
        Handler(Looper.getMainLooper()).post(PostedTask(4, ShowFeedAdFunction(callback, mask and 8 != 0), activity, container))
}
