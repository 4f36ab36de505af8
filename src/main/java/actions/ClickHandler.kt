package actions

import android.view.View
import com.ralterix.android.health.dialog.BloodPressureFilterDialog
import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity

/** The blood pressure list's clicks: 0 back, 1 the filter, 8 export. */
class ClickHandler(private val activity: BloodPressureRecordActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val a = activity
        when (code) {
            0 -> a.finish()
            1 -> {
                if (a.filterDialog == null) {
                    a.filterDialog = BloodPressureFilterDialog(a) { date, statuses ->
                        a.dateChoose = date
                        a.selectedStatuses = statuses
                        a.pageIndex = 1
                        a.loadRecords()
                    }
                }
                a.filterDialog.show()
            }
            8 -> if (!BloodPressureRecordActivity.redirectToLoginIfNeeded(a) && BloodPressureRecordActivity.checkExportable(a)) {
                BloodPressureRecordActivity.showExportDialog(a)
            }
        }
    }
}
