/* Stand-in for the payment service (WeChat Pay, Alipay), which can't be had: every payment answers unpaid. */
package billing

import android.app.Activity

object Billing {
    /** Pays for plan through channel ("1" WeChat, "2" Alipay) and tells onResult whether it was paid. */
    fun pay(activity: Activity, plan: String, channel: String, coupon: String, onResult: (Boolean) -> Unit) = onResult(false)
}
