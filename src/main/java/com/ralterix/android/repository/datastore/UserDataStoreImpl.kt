/*
 * Backs UserDataStore with a private preferences file; being signed in means only that a token is
 * stored, and signIn and signOut write or remove the token and user name together.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import datastore.UserDataStore

/** Keeps the user's state in the app's preferences. */
class UserDataStoreImpl(context: Context) : UserDataStore {
    private val prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

    fun isPlayIconHidden(): Boolean? = prefs.getBoolean("play_icon_hidden", false)

    /** True until a user signs in. */
    fun isGuest(): Boolean? = token == null
    fun needsLogin(): Boolean? = isGuest()

    /**
     * Read from preferences on each access, so it reflects signIn or signOut right after apply.
     */
    val token: String? get() = prefs.getString("token", null)
    val userName: String? get() = prefs.getString("user_name", null)

    fun signIn(token: String, name: String) = prefs.edit().putString("token", token).putString("user_name", name).apply()
    fun signOut() = prefs.edit().remove("token").remove("user_name").apply()
}
