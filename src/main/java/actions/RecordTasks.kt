package actions

import com.ralterix.android.health.ui.activity.BloodSugarRecordActivity
import com.ralterix.android.health.veiwmodel.BloodSugarViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the blood sugar view model for the page that params describe. */
class RecordLoadTask(
    private val activity: BloodSugarRecordActivity,
    private val params: HashMap<String, String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        (activity.bloodSugarViewModel.value as BloodSugarViewModel).requestRecords(params)
}

/**
 * Hands each page of results to the blood sugar list (on the main thread it is launched on): page 1 starts the
 * kept records over, any other page adds to them; a success advances pageIndex; every state settles the indicators.
 */
class RecordObserveTask(private val activity: BloodSugarRecordActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.bloodSugarViewModel.value as BloodSugarViewModel).recordsResult.collect { (state, list) ->
            if (state != "loadMoreFail") {
                if (activity.pageIndex == 1) activity.recordList.clear()
                activity.recordList.addAll(list)
                BloodSugarRecordActivity.updateAdapter(activity, list)
                activity.pageIndex++
            }
            BloodSugarRecordActivity.handleLoadMoreState(activity, state)
        }
    }
}
