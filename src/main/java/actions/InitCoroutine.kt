package actions

import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity
import com.ralterix.android.health.veiwmodel.BloodPressureViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands each page of results to the blood pressure list on the main thread: page 1 starts the kept records
 * over, any other page adds to them; a success advances pageIndex; every state settles the indicators.
 */
class InitCoroutine(private val activity: BloodPressureRecordActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel.value as BloodPressureViewModel).recordsResult.collect { (state, list) ->
            withContext(Dispatchers.Main) {
                if (state != "loadMoreFail") {
                    if (activity.pageIndex == 1) activity.bloodStatusList.clear()
                    activity.bloodStatusList.addAll(list)
                    BloodPressureRecordActivity.updateAdapterData(activity, list)
                    activity.pageIndex++
                }
                BloodPressureRecordActivity.handleLoadMoreState(activity, state)
            }
        }
    }
}
