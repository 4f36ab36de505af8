/*
 * Drives the VIP screen. A click handler picks the pay channel or confirms payment, a load task
 * fills the plan list, and an observe task reacts to each payment answer. Paying needs the
 * agreement box checked and a plan at selectedIndex, and it uses the channel stored on the
 * activity.
 */
package handlers

import android.view.View
import com.ralterix.android.health.databinding.ActivityVipBenefitsBinding
import com.ralterix.android.health.ui.activity.VipBenefitsActivity
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import toast.toastError

/** VIP screen clicks: 0 and 2 choose WeChat, 1 and 3 Alipay (row or box); with no code, confirm pays. */
class VipPayClickHandler(private val activity: VipBenefitsActivity, private val binding: ActivityVipBenefitsBinding, private val code: Int) : (View) -> Unit {
    constructor(binding: ActivityVipBenefitsBinding, activity: VipBenefitsActivity) : this(activity, binding, -1)

    override fun invoke(view: View) {
        if (code >= 0) {
            // Even codes mean WeChat and odd codes Alipay; for example, code 3 gives wx false,
            // checks the Alipay box and stores channel "2".
            val wx = code % 2 == 0
            binding.cbCheckWx.isChecked = wx
            binding.cbCheckAli.isChecked = !wx
            activity.payChannel = if (wx) "1" else "2"
            return
        }
        if (!binding.cbAgreement.isChecked) return activity.toastError("请先阅读并同意会员服务协议")
        // getOrNull turns an unset or out-of-range index into the choose-a-plan prompt instead of
        // an exception.
        val plan = activity.benefitsAdapter.data.getOrNull(activity.selectedIndex) ?: return activity.toastError("请选择会员套餐")
        activity.getVipViewModel().pay(activity, plan, activity.payChannel, activity.couponCode)
    }
}

class VipBenefitsLoadTask(private val activity: VipBenefitsActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Only IOException is shown as a load failure; other errors propagate to the caller's scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = try {
        activity.benefitsAdapter.setList(activity.getVipViewModel().loadBenefits())
    } catch (e: IOException) {
        activity.toastError("会员权益加载失败")
    }
}

/** Tells the payment's answer; a paid one closes the screen. */
class VipBenefitsObserveTask(private val activity: VipBenefitsActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.getVipViewModel().payResult.collect { paid ->
        activity.toastError(if (paid) "支付成功" else "支付未成功，会员未开通")
        if (paid) activity.finish()
    }
}
