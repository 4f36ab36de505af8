package com.ralterix.android.health.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.ralterix.android.health.R

/** Picks a date range (-1 all, 0 seven days, 1 thirty, 2 ninety) and status values; OK hands them to onChoose. */
class BloodPressureFilterDialog(context: Context, onChoose: (Int, MutableList<String>) -> Unit) : AlertDialog(context) {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_record_filter, null)
        val dates = view.findViewById<RadioGroup>(R.id.rg_filter_date)
        context.resources.getStringArray(R.array.record_date_names).forEach { dates.addView(RadioButton(context).apply { text = it }) }
        dates.check(dates.getChildAt(0).id)
        val column = view.findViewById<LinearLayout>(R.id.ll_filter_status)
        val values = context.resources.getStringArray(R.array.blood_pressure_status_values)
        val boxes = context.resources.getStringArray(R.array.blood_pressure_status_names).map { name ->
            CheckBox(context).apply { text = name; column.addView(this) }
        }
        setTitle(R.string.record_filter_title)
        setView(view)
        setButton(BUTTON_POSITIVE, context.getString(R.string.record_filter_ok)) { _, _ ->
            onChoose(dates.indexOfChild(dates.findViewById(dates.checkedRadioButtonId)) - 1,
                values.filterIndexed { i, _ -> boxes[i].isChecked }.toMutableList())
        }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.record_cancel)) { _, _ -> }
    }
}
