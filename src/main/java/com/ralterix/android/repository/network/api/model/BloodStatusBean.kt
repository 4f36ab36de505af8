package com.ralterix.android.repository.network.api.model

/** A status band: its code, its name and its bounds (blood pressure in mmHg, blood sugar in mmol/L). */
data class BloodStatusBean(
    val code: String? = null,
    val desc: String = "",
    val conf: Conf? = null,
) {
    data class Conf(
        val sbp_num: List<Int>? = null,
        val dbp_num: List<Int>? = null,
        val normal: List<Double>? = null,
        val diabetes: List<Double>? = null,
        val after_meal: List<Double>? = null,
    )
}
