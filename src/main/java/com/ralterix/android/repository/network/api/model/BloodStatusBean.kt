package com.ralterix.android.repository.network.api.model

/** One reading as the server keeps it: when (yyyy-MM-dd HH:mm), the values, and its status value and name. */
data class BloodStatusBean(
    val id: Long = 0,
    val date: String? = null,
    val value: String? = null,
    val name: String? = null,
    val sbp: Int = 0,
    val dbp: Int = 0,
    val pulse: Int = 0,
)
