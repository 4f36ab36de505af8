package com.ralterix.android.health.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.health.R
import com.ralterix.android.repository.network.api.model.BloodStatusBean

/** Medicine reminders, one row each; a row's delete button reports to listener. */
class MedicineRecordAdapter(listener: OnItemChildClickListener) :
    BaseQuickAdapter<BloodStatusBean, BaseViewHolder>(R.layout.item_medicine_record), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.btnDeleteMedicineRecord)
        setOnItemChildClickListener(listener)
    }

    override fun convert(holder: BaseViewHolder, item: BloodStatusBean) = bindMedicine(holder, item)
}

/** Shows one reminder: the medicine (name), its dose (value) and when (date). */
fun bindMedicine(holder: BaseViewHolder, item: BloodStatusBean) {
    holder.setText(R.id.tv_medicine_name, item.name).setText(R.id.tv_medicine_dose, item.value)
        .setText(R.id.tv_medicine_time, item.date)
}
