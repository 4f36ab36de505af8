package com.ralterix.android.repository.network.api.model

/**
 * A status band (its code, name and bounds: blood pressure in mmHg, blood sugar in mmol/L), or one reading
 * as the server keeps it (when, yyyy-MM-dd HH:mm; the values: blood pressure and pulse, blood sugar in mmol/L
 * and isAfterMeal 0/1, or blood oxygen in %; its status value and name).
 */
data class BloodStatusBean(
    val code: String? = null,
    val desc: String = "",
    val conf: Conf? = null,
    val id: Long = 0,
    val date: String? = null,
    val value: String? = null,
    val name: String? = null,
    val sbp: Int = 0,
    val dbp: Int = 0,
    val pulse: Int = 0,
    val sugar: Double = 0.0,
    val isAfterMeal: Int = 0,
    val oxygen: Int = 0,
) {
    data class Conf(
        val sbp_num: List<Int>? = null,
        val dbp_num: List<Int>? = null,
        val normal: List<Double>? = null,
        val diabetes: List<Double>? = null,
        val after_meal: List<Double>? = null,
    )
}
