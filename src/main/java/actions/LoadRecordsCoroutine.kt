package actions

import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity
import com.ralterix.android.health.veiwmodel.BloodPressureViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the blood pressure view model for the page that params describe. */
class LoadRecordsCoroutine(
    private val activity: BloodPressureRecordActivity,
    private val params: HashMap<String, String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        (activity.viewModel.value as BloodPressureViewModel).requestRecords(params)
}
