/*
 * Turns the chosen filters into one summary line and shows it with the record count; OK writes the
 * records as CSV, one row each, and toasts the file path. type indexes all four companion arrays
 * at once (file prefix, header string, status values and status names), so they must stay in the
 * same 0, 1, 2 order.
 */
package com.ralterix.android.health.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ralterix.android.health.R
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import toast.ToastUtil

/**
 * Exports the records it is handed, under a line naming the filters, to a CSV file in the app's export folder
 * and says where. type: 0 blood pressure, 1 blood sugar, 2 blood oxygen; mealFilter -1 means none.
 */
class FileExportDialog(
    context: Context,
    private val type: Int,
    dateChoose: Int,
    statuses: List<*>,
    mealFilter: Int,
    private val records: List<BloodStatusBean>,
) : AlertDialog(context) {
    /**
     * Built once in init and reused by export as the file's first line, so the file names the same
     * filters that the dialog showed.
     */
    private val filters: String

    init {
        val res = context.resources
        val dates = res.getStringArray(R.array.record_date_names)
        val values = res.getStringArray(STATUS_VALUES[type])
        val names = res.getStringArray(STATUS_NAMES[type])
        // Each status value is shown by the name at its index in the names array. A value that is
        // not found is shown as it is, and an empty list gives the no-status string.
        val statusText = statuses.joinToString("、") { s -> values.indexOf(s).let { if (it >= 0) names[it] else "$s" } }
            .ifEmpty { context.getString(R.string.record_export_no_status) }
        // dateChoose is shifted by one and clamped, so -1 picks the first date name, 2 picks the
        // fourth, and any out-of-range value picks the nearest end. The meal part is added only
        // for a mealFilter of 0 or above, and any value above 1 reads as 1.
        filters = context.getString(R.string.record_export_filters, dates[(dateChoose + 1).coerceIn(0, dates.size - 1)], statusText) +
            (if (mealFilter >= 0) "；" + res.getStringArray(R.array.record_meal_names)[mealFilter.coerceAtMost(1)] else "")
        setTitle(R.string.record_export_title)
        setMessage(filters + "\n" + context.getString(R.string.record_export_count, records.size))
        setButton(BUTTON_POSITIVE, context.getString(R.string.record_export_ok)) { _, _ -> export() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.record_cancel)) { _, _ -> }
    }

    /** Writes the file and returns it. */
    fun export(): File {
        // getExternalFilesDir returns null when external storage is unavailable, so the folder
        // then falls back to internal files.
        val dir = context.getExternalFilesDir("export") ?: File(context.filesDir, "export")
        dir.mkdirs()
        // Names are unique only to the second; writeText replaces an existing file of the same
        // name.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(dir, "${KINDS[type]}_$stamp.csv")
        file.writeText(buildString {
            append("# ").append(filters).append('\n')
            append(context.getString(HEADERS[type])).append('\n')
            val meals = context.resources.getStringArray(R.array.record_meal_names)
            records.forEach {
                append(when (type) {
                    // isAfterMeal indexes the meal names array directly, so it must be a valid
                    // index of that array.
                    1 -> "${it.date},${it.sugar},${meals[it.isAfterMeal]},${it.name}\n"
                    2 -> "${it.date},${it.oxygen},${it.pulse},${it.name}\n"
                    else -> "${it.date},${it.sbp},${it.dbp},${it.pulse},${it.name}\n"
                })
            }
        })
        ToastUtil.show(context, context.getString(R.string.record_export_done, file.absolutePath), 3500L, null, 0)
        return file
    }

    companion object {
        private val KINDS = arrayOf("blood_pressure", "blood_sugar", "blood_oxygen")
        private val HEADERS = arrayOf(R.string.record_export_header, R.string.record_export_header_sugar, R.string.record_export_header_oxygen)
        private val STATUS_VALUES = arrayOf(R.array.blood_pressure_status_values, R.array.blood_sugar_status_values, R.array.blood_oxygen_status_values)
        private val STATUS_NAMES = arrayOf(R.array.blood_pressure_status_names, R.array.blood_sugar_status_names, R.array.blood_oxygen_status_names)
    }
}
