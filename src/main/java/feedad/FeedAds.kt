package feedad

import adcore.AdItem
import android.view.View

/** A feed ad that the module renders in its own template. */
open class FeedAd(val title: String, val description: String, val platform: String) : AdItem()

/** A feed ad that comes as the network's own view. */
open class ExpressFeedAd(val view: View) : AdItem()

open class FeedAdRender(val adView: View)

open class ExpressAdRender(val adView: View)
