package com.ralterix.android.health.adapter

import com.ralterix.android.health.R
import com.ralterix.android.repository.network.api.model.BloodStatusBean

/** Blood sugar records: time, mmol/L and before or after a meal, status. */
class BloodSugarRecordAdapter(flags: Int = 0) : BloodPressureRecordAdapter(flags) {
    override fun valueText(item: BloodStatusBean): String = context.getString(R.string.blood_sugar_record_value,
        item.sugar, context.resources.getStringArray(R.array.record_meal_names)[item.isAfterMeal])
}

/** Blood oxygen records: time, saturation and pulse, status. */
class BloodOxygenRecordAdapter : BloodPressureRecordAdapter() {
    override fun valueText(item: BloodStatusBean): String =
        context.getString(R.string.blood_oxygen_record_value, item.oxygen, item.pulse)
}
