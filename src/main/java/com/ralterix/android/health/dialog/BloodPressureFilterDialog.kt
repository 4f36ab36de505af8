/*
 * Builds the filter dialog in code: a date radio group, a meal radio group that is shown only when
 * meals is true, and one check box per status name. On OK it turns the checked radio positions
 * into codes and the ticked boxes into their matching status values, then calls onChoose.
 */
package com.ralterix.android.health.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.ralterix.android.health.R

/**
 * Picks a date range (-1 all, 0 seven days, 1 thirty, 2 ninety), status values and, with meals, before or after
 * a meal (-1 all, 0 before, 1 after); OK hands them to onChoose.
 */
open class BloodPressureFilterDialog(
    context: Context, valuesRes: Int, namesRes: Int, meals: Boolean, onChoose: (Int, MutableList<String>, Int) -> Unit,
) : AlertDialog(context) {
    /**
     * Fixes the blood pressure arrays and no meal group, and wraps the two-argument callback so
     * that the meal code, always -1 here, is dropped.
     */
    constructor(context: Context, onChoose: (Int, MutableList<String>) -> Unit) : this(context,
        R.array.blood_pressure_status_values, R.array.blood_pressure_status_names, false, { date, statuses, _ -> onChoose(date, statuses) })

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_record_filter, null)
        fun RadioGroup.fill(names: List<String>) = apply {
            names.forEach { addView(RadioButton(context).apply { text = it }) }
            // Checks the first button so a choice always exists. RadioGroup gives each added
            // button a generated id, which check needs, and names must be non-empty or
            // getChildAt(0) is null.
            check(getChildAt(0).id)
        }
        // Position minus one: the first button gives -1 and the third gives 1, matching the codes
        // in the class comment.
        fun RadioGroup.choice() = indexOfChild(findViewById(checkedRadioButtonId)) - 1
        val dateNames = context.resources.getStringArray(R.array.record_date_names).toList()
        val dates = view.findViewById<RadioGroup>(R.id.rg_filter_date).fill(dateNames)
        val meal = view.findViewById<RadioGroup>(R.id.rg_filter_meal)
        if (meals) {
            // Reuses the first date name as the meal group's leading entry, so that entry maps to
            // -1 just like the date group's first.
            meal.fill(dateNames.take(1) + context.resources.getStringArray(R.array.record_meal_names))
            view.findViewById<View>(R.id.ll_filter_meal).visibility = View.VISIBLE
        }
        val column = view.findViewById<LinearLayout>(R.id.ll_filter_status)
        val values = context.resources.getStringArray(valuesRes)
        val boxes = context.resources.getStringArray(namesRes).map { name ->
            CheckBox(context).apply { text = name; column.addView(this) }
        }
        setTitle(R.string.record_filter_title)
        setView(view)
        // Box i stands for values[i], so the names array needs at least as many entries as the
        // values array.
        setButton(BUTTON_POSITIVE, context.getString(R.string.record_filter_ok)) { _, _ ->
            onChoose(dates.choice(), values.filterIndexed { i, _ -> boxes[i].isChecked }.toMutableList(), if (meals) meal.choice() else -1)
        }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.record_cancel)) { _, _ -> }
    }
}
