package com.ralterix.android.health.adapter

import adcore.AdCallback
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.health.R
import com.ralterix.android.repository.network.api.model.BloodStatusBean

/** Medicine reminders with feed ads among the rows; adCallback hears the ads. */
class MedicineRecordAdAdapter(activity: FragmentActivity, adCallback: AdCallback) :
    BaseListAdAdapter<BloodStatusBean>(activity, adCallback, R.layout.item_medicine_record) {
    override fun convert(holder: BaseViewHolder, item: BloodStatusBean) = bindMedicine(holder, item)
}
