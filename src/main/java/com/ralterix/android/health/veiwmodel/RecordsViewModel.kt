package com.ralterix.android.health.veiwmodel

import androidx.lifecycle.ViewModel
import com.ralterix.android.repository.network.api.HealthApi
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Loads pages of one kind of record; each result reaches recordsResult as (load state, records):
 * "loadMoreComplete" for a full page, "loadMoreEnd" for the last one, "loadMoreFail" with no records.
 */
open class RecordsViewModel(private val api: HealthApi, private val kind: String) : ViewModel() {
    private val results = Channel<Pair<String, ArrayList<BloodStatusBean>>>(Channel.UNLIMITED)
    val recordsResult = results.receiveAsFlow()

    suspend fun requestRecords(query: Map<String, String>) {
        val list = try {
            api.records(kind, query)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return results.send("loadMoreFail" to arrayListOf())
        }
        val full = list.size >= (query["pageSize"]?.toIntOrNull() ?: 10)
        results.send((if (full) "loadMoreComplete" else "loadMoreEnd") to list)
    }
}
