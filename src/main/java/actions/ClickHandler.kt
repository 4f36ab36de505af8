/*
 * Maps each click code of the blood pressure list to its action; a filter choice resets paging to
 * 1 and reloads the list.
 */
package actions

import android.view.View
import com.ralterix.android.health.dialog.BloodPressureFilterDialog
import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity

/** The blood pressure list's clicks: 0 back, 1 the filter, 8 export. */
class ClickHandler(private val activity: BloodPressureRecordActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                if (activity.filterDialog == null) {
                    // Built on the first filter tap and kept on the activity, so later taps reopen
                    // the same dialog.
                    activity.filterDialog = BloodPressureFilterDialog(activity) { date, statuses ->
                        activity.dateChoose = date
                        activity.selectedStatuses = statuses
                        // Page 1 makes the next result replace the kept records instead of adding
                        // to them.
                        activity.pageIndex = 1
                        activity.loadRecords()
                    }
                }
                activity.filterDialog.show()
            }
            8 -> if (!BloodPressureRecordActivity.redirectToLoginIfNeeded(activity) && BloodPressureRecordActivity.checkExportable(activity)) {
                BloodPressureRecordActivity.showExportDialog(activity)
            }
        }
    }
}
