package com.ralterix.android.repository.datastore

import android.content.Context
import datastore.UserDataStore

/** Keeps the user's state in the app's preferences. */
class UserDataStoreImpl(context: Context) : UserDataStore {
    private val prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

    fun isPlayIconHidden(): Boolean? = prefs.getBoolean("play_icon_hidden", false)
}
