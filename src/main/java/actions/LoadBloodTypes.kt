/*
 * Fills the types screen's adapter with one list taken from the activity's BloodTypes; the pick
 * function is the only difference between the pressure and sugar forms.
 */
package actions

import com.ralterix.android.health.bean.BloodTypeItem
import com.ralterix.android.health.bean.BloodTypes
import com.ralterix.android.health.ui.activity.BloodPressureSugarTypeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Fills the types list with the blood pressure types (or, below, the blood sugar types). */
open class LoadBloodPressureTypes @JvmOverloads constructor(
    private val activity: BloodPressureSugarTypeActivity,
    completion: Continuation<*>?,
    private val pick: (BloodTypes) -> List<BloodTypeItem> = BloodTypes::pressure,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.typeAdapter.setList(pick(activity.typeLazy.value as BloodTypes))
    }
}

/**
 * Passes BloodTypes::sugar as pick, so the shared invoke lists the sugar types.
 */
class LoadBloodSugarTypes(activity: BloodPressureSugarTypeActivity, completion: Continuation<*>?) :
    LoadBloodPressureTypes(activity, completion, BloodTypes::sugar)
