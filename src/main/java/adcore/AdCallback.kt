package adcore

import feedad.ExpressFeedAd
import feedad.FeedAd

/** What an ad tells its host; each event does nothing unless the host overrides it. */
interface AdCallback {
    fun onAdClose(ad: AdItem) {}
    fun onRenderSuccess(ad: FeedAd, width: Int, height: Int) {}
    fun onRenderSuccess(ad: ExpressFeedAd, width: Int, height: Int) {}
}
