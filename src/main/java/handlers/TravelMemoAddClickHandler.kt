package handlers

import android.view.View
import com.ralterix.android.health.bean.TravelMemoBean
import com.ralterix.android.health.ui.activity.TravelMemoAddActivity
import com.ralterix.android.repository.datastore.TravelMemoStore

/** Memo form clicks: 0 back, 1 save (adds a memo, or replaces the one being edited) and close. */
class TravelMemoAddClickHandler(private val activity: TravelMemoAddActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (code == 1) {
            val memo = TravelMemoBean(activity.binding.etMemoTitle.text.toString(), activity.binding.etMemoContent.text.toString())
            (activity.resourceLock.value as TravelMemoStore).save(activity.memoBean.takeIf { activity.pageType == 1 }, memo)
        }
        activity.finish()
    }
}
