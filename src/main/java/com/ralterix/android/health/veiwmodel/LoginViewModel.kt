/*
 * Sends the stored token to an account endpoint and, on success, signs the store out. Logout's
 * outcome goes through a channel to logoutResult, while writeOff returns it directly.
 */
package com.ralterix.android.health.veiwmodel

import androidx.lifecycle.ViewModel
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.repository.network.api.HealthApi
import datastore.UserDataStore
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/** The account's server calls; each that succeeds leaves the user store a guest. */
class LoginViewModel(private val api: HealthApi, private val store: UserDataStore) : ViewModel() {
    /**
     * Unlimited capacity means send never suspends, and receiveAsFlow hands each result to a
     * single collector.
     */
    private val results = Channel<Result<Any>>(Channel.UNLIMITED)
    val logoutResult = results.receiveAsFlow()

    suspend fun logout() = results.send(account("api/user/logout"))

    /** Deletes the account on the server. */
    suspend fun writeOff() = account("api/user/writeOff")

    /**
     * Only IOException becomes a failure; signOut runs after the call returns, so a failed call
     * leaves the token and name stored.
     */
    private suspend fun account(path: String): Result<Any> = try {
        val user = store as UserDataStoreImpl
        Result.success(api.get<Any>(path, mapOf("token" to user.token.orEmpty()), Any::class.java).also { user.signOut() })
    } catch (e: IOException) {
        Result.failure(e)
    }
}
