package com.ralterix.android.repository.datastore

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralterix.android.health.bean.TravelMemoBean

/** The travel memos, kept in the app's preferences as a JSON list. */
class TravelMemoStore(context: Context) {
    private val prefs = context.getSharedPreferences("travel_memo", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun memos(): MutableList<TravelMemoBean> =
        gson.fromJson(prefs.getString("memos", "[]"), object : TypeToken<MutableList<TravelMemoBean>>() {}.type)

    /** Replaces old with memo, or adds memo when old is null or not stored. */
    fun save(old: TravelMemoBean?, memo: TravelMemoBean) {
        val list = memos()
        val i = list.indexOf(old)
        if (i >= 0) list[i] = memo else list.add(memo)
        prefs.edit().putString("memos", gson.toJson(list)).apply()
    }
}
