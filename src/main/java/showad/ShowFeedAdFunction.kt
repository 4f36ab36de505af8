package showad

import adcore.AdCallback
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.exoplayer2.audio.PostedTask
import com.ralterix.android.ad.R
import com.ralterix.android.stubs.ads.AdNetwork
import feedad.ExpressAdRender
import feedad.FeedAdRender

/**
 * Shows a feed ad in a container: the network's own view when express, else the module's template. Once laid
 * out, the callback hears its size (PostedTask 6 and 5).
 */
open class ShowFeedAdFunction(private val callback: AdCallback? = null, private val express: Boolean = true) {
    open fun invoke(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        if (express) {
            val ad = AdNetwork.expressFeed(activity)
            val render = ExpressAdRender(ad.view)
            container.addView(render.adView)
            callback?.let { render.adView.post(PostedTask(6, it, ad, render)) }
        } else {
            val ad = AdNetwork.feed()
            val render = FeedAdRender(LayoutInflater.from(activity).inflate(R.layout.ad_feed_template, container, false))
            render.adView.findViewById<TextView>(R.id.title).text = ad.title
            render.adView.findViewById<TextView>(R.id.description).text = ad.description
            container.addView(render.adView)
            callback?.let { render.adView.post(PostedTask(5, it, ad, render)) }
        }
    }
}
