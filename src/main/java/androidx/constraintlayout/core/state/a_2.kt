/*
 * Records the tapped plan's position both on the activity and on its adapter's selected field;
 * other codes are ignored.
 */
package androidx.constraintlayout.core.state

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralterix.android.health.ui.activity.VipBenefitsActivity

/** VIP screen list clicks: 14 chooses the plan tapped. */
class a_2(private val activity: VipBenefitsActivity, private val code: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (code) {
            14 -> {
                // The same position goes to both, so the two never disagree after a tap.
                activity.selectedIndex = position
                activity.benefitsAdapter.selected = position
            }
        }
    }
}
