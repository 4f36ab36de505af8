package com.ralterix.android.health.bean

/** One row of the types list: a category with its two ranges (systolic/diastolic or fasting/after a meal). */
data class BloodTypeItem(val name: String, val first: String, val second: String, val color: String)

class BloodTypes(val pressure: List<BloodTypeItem>, val sugar: List<BloodTypeItem>)
