package com.ralterix.android.health.dialog

import android.content.Context
import com.ralterix.android.health.R

/** The blood sugar filter: date range, before or after a meal, levels. */
class BloodSugarFilterDialog(context: Context, onChoose: (Int, MutableList<String>, Int) -> Unit) :
    BloodPressureFilterDialog(context, R.array.blood_sugar_status_values, R.array.blood_sugar_status_names, true, onChoose)

/** The blood oxygen filter: date range and levels (no meal choice: -1). */
class BloodOxygenFilterDialog(context: Context, onChoose: (Int, MutableList<String>, Int) -> Unit) :
    BloodPressureFilterDialog(context, R.array.blood_oxygen_status_values, R.array.blood_oxygen_status_names, false, onChoose)
