package com.ralterix.android.health.ui.activity

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralterix.android.repository.network.api.model.BloodStatusBean

/** Reads the status bands shipped in assets (blood pressure unless another file is named). */
class BloodStatusModelParser {
    fun parseList(context: Context, file: String = "blood_pressure_status.json"): List<BloodStatusBean> =
        context.assets.open(file).reader().use {
            Gson().fromJson(it, object : TypeToken<List<BloodStatusBean>>() {}.type)
        }
}
