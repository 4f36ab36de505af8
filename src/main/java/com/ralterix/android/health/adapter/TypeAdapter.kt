/*
 * Lists blood pressure or blood sugar categories with their two ranges and a colour swatch; both
 * ranges use one unit.
 */
package com.ralterix.android.health.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.health.R
import com.ralterix.android.health.bean.BloodTypeItem

class TypeAdapter : BaseQuickAdapter<BloodTypeItem, BaseViewHolder>(R.layout.item_blood_type) {
    /**
     * This flag is not observed, so set it before data arrives; changing it later needs a rebind.
     */
    @JvmField
    var isBloodSugar = false

    override fun convert(holder: BaseViewHolder, item: BloodTypeItem) {
        val unit = if (isBloodSugar) "mmol/L" else "mmHg"
        // parseColor throws on any colour string it cannot parse.
        holder.setText(R.id.tv_type_name, item.name)
            .setText(R.id.tv_type_first, "${item.first} $unit")
            .setText(R.id.tv_type_second, "${item.second} $unit")
            .setBackgroundColor(R.id.v_type_color, Color.parseColor(item.color))
    }
}
