package actions

import android.view.View
import com.ralterix.android.health.dialog.BloodSugarFilterDialog
import com.ralterix.android.health.ui.activity.BloodSugarRecordActivity

/** The blood sugar list's clicks: 8 back, 9 the filter, 14 export. */
class SugarRecordClickActions(private val activity: BloodSugarRecordActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val a = activity
        when (code) {
            8 -> a.finish()
            9 -> {
                if (a.filterDialog == null) {
                    a.filterDialog = BloodSugarFilterDialog(a) { date, statuses, meal ->
                        a.dateFilter = date
                        a.statusFilter = statuses
                        a.mealFilter = meal
                        a.pageIndex = 1
                        a.loadRecords()
                    }
                }
                a.filterDialog.show()
            }
            14 -> if (!BloodSugarRecordActivity.checkLogin(a) && BloodSugarRecordActivity.validateExport(a)) {
                BloodSugarRecordActivity.exportRecords(a)
            }
        }
    }
}
