/*
 * Fetches the VIP plan list, starts a payment through Billing and builds the agreement line with
 * tappable titles. Billing's answer is pushed with trySend into an unlimited channel, so the
 * callback never blocks, and each answer reaches payResult's collector.
 */
package com.ralterix.android.health.veiwmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModel
import billing.Billing
import com.google.gson.reflect.TypeToken
import com.ralterix.android.health.bean.VipPlan
import com.ralterix.android.repository.network.api.HealthApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/** The VIP plans and their payment; each payment's answer (true when paid) reaches payResult. */
class VipBenefitsViewModel(private val api: HealthApi) : ViewModel() {
    private val results = Channel<Boolean>(Channel.UNLIMITED)
    val payResult = results.receiveAsFlow()

    /**
     * The List<VipPlan> type is built at runtime because the generic type is erased; HealthApi.get
     * throws IOException on HTTP or envelope failures.
     */
    suspend fun loadBenefits(): List<VipPlan> =
        api.get("api/vip/benefits", mapOf(), TypeToken.getParameterized(List::class.java, VipPlan::class.java).type)

    fun pay(activity: Activity, plan: VipPlan, channel: String, coupon: String) =
        Billing.pay(activity, plan.id, channel, coupon) { results.trySend(it) }

    /** The agreement line; each title in it opens its page. */
    fun buildAgreementText(context: Context): CharSequence {
        val text = SpannableStringBuilder("我已阅读并同意")
        for ((title, page) in listOf("《会员服务协议》" to "vip", "《隐私政策》" to "privacy")) {
            // The start is taken before appending, so the span covers exactly the title just
            // added; for example, the first title spans from the end of the lead-in to the new
            // length.
            val start = text.length
            text.append(title).setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) =
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${api.baseUrl}agreement/$page")))
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
