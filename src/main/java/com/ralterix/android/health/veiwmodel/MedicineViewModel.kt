/*
 * Adds or deletes a medicine reminder with a GET to api/medicine/<op>, then posts a refresh event
 * so the lists reload; pages of reminders come from the records base class under kind medicine.
 */
package com.ralterix.android.health.veiwmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ralterix.android.repository.network.api.HealthApi
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import events.RefreshMedicineEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import toast.toastError

/** Medicine reminders: pages of them, and adding or deleting one, after which the lists reload. */
class MedicineViewModel(private val http: HealthApi) : RecordsViewModel(http, "medicine") {
    fun add(context: Context, name: String) = change(context, "add", mapOf("name" to name))

    fun delete(context: Context, item: BloodStatusBean) = change(context, "delete", mapOf("id" to item.id.toString()))

    /**
     * Runs in viewModelScope, so it is cancelled with the view model; cancellation is rethrown
     * rather than toasted, and any other error shows its message, or the op name when the message
     * is null.
     */
    private fun change(context: Context, op: String, query: Map<String, String>) = viewModelScope.launch {
        try {
            http.get<Any>("api/medicine/$op", query, Any::class.java)
            EventBus.getDefault().post(RefreshMedicineEvent())
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            context.toastError(e.message ?: op)
        }
    }
}
