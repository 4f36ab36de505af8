/*
 * Maps each click code of the blood sugar list to its action; applying a filter stores the date,
 * statuses and meal, resets paging to 1 and reloads.
 */
package actions

import android.view.View
import com.ralterix.android.health.dialog.BloodSugarFilterDialog
import com.ralterix.android.health.ui.activity.BloodSugarRecordActivity

/** The blood sugar list's clicks: 8 back, 9 the filter, 14 export. */
class SugarRecordClickActions(private val activity: BloodSugarRecordActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            8 -> activity.finish()
            9 -> {
                if (activity.filterDialog == null) {
                    // Created on the first filter tap and kept on the activity, so later taps
                    // reopen the same dialog.
                    activity.filterDialog = BloodSugarFilterDialog(activity) { date, statuses, meal ->
                        activity.dateFilter = date
                        activity.statusFilter = statuses
                        activity.mealFilter = meal
                        activity.pageIndex = 1
                        activity.loadRecords()
                    }
                }
                activity.filterDialog.show()
            }
            // Export is reached only when checkLogin returns false and validateExport returns
            // true; validateExport isn't called once checkLogin returns true.
            14 -> if (!BloodSugarRecordActivity.checkLogin(activity) && BloodSugarRecordActivity.validateExport(activity)) {
                BloodSugarRecordActivity.exportRecords(activity)
            }
        }
    }
}
