/*
 * Binds blood pressure records into rows and leaves the value text to valueText, which the sugar
 * and oxygen adapters override.
 */
package com.ralterix.android.health.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.health.R
import com.ralterix.android.repository.network.api.model.BloodStatusBean

/** Blood pressure records, one row each: time, systolic/diastolic and pulse, status. */
open class BloodPressureRecordAdapter(flags: Int = 0) :
    BaseQuickAdapter<BloodStatusBean, BaseViewHolder>(R.layout.item_blood_pressure_record), LoadMoreModule {
    /**
     * setText returns the holder, so the three texts chain in one expression.
     */
    override fun convert(holder: BaseViewHolder, item: BloodStatusBean) {
        holder.setText(R.id.tv_record_date, item.date)
            .setText(R.id.tv_record_value, valueText(item))
            .setText(R.id.tv_record_status, item.name)
    }

    /**
     * Passes sbp, dbp and pulse, in that order, to blood_pressure_record_value, so the string's
     * placeholders must follow that order.
     */
    open fun valueText(item: BloodStatusBean): String =
        context.getString(R.string.blood_pressure_record_value, item.sbp, item.dbp, item.pulse)
}
