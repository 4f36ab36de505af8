package feedad

import android.view.View

/** Feed ads and the views they render into; the ad module fills them in. */
open class FeedAd

open class ExpressFeedAd

open class FeedAdRender(val adView: View)

open class ExpressAdRender(val adView: View)
