/*
 * Shows the VIP plans and marks the chosen plan's row selected, redrawing every row when the
 * choice changes.
 */
package com.ralterix.android.health.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.health.R
import com.ralterix.android.health.bean.VipPlan

/** The VIP plans with their benefits; the chosen one is highlighted. */
class VipBenefitsAdapter : BaseQuickAdapter<VipPlan, BaseViewHolder>(R.layout.item_vip_benefit) {
    var selected = 0
        set(value) {
            field = value
            // Every row rebinds, so both the old and the new choice update their selected state.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: VipPlan) {
        holder.setText(R.id.tv_vip_name, item.name).setText(R.id.tv_vip_price, "¥${item.price}").setText(R.id.tv_vip_desc, item.desc)
        // Setting isSelected lets state-list backgrounds on the row show the choice.
        holder.itemView.isSelected = getItemPosition(item) == selected
    }
}
