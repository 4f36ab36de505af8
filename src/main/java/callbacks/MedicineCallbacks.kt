package callbacks

import adcore.AdCallback
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ralterix.android.health.adapter.BaseListAdAdapter
import com.ralterix.android.health.ui.activity.MedicineRecordActivity
import com.ralterix.android.health.ui.activity.MedicineRecordFragment
import com.ralterix.android.health.veiwmodel.MedicineViewModel
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Asks for a medicine's name and adds a reminder for it. */
fun addMedicine(context: Context, viewModel: MedicineViewModel) {
    val name = EditText(context).apply { hint = "药品名称" }
    AlertDialog.Builder(context).setTitle("添加用药提醒").setView(name)
        .setPositiveButton("添加") { _, _ -> if (name.text.isNotBlank()) viewModel.add(context, name.text.toString().trim()) }
        .setNegativeButton("取消", null).show()
}

/** Loads the page that params name; returns the load state and, unless it failed, the reminders. */
private suspend fun MedicineViewModel.page(params: Map<String, String>): Pair<String, ArrayList<BloodStatusBean>> {
    requestRecords(params)
    return recordsResult.first()
}

/** The medicine list's actions: 0 a row's delete button, 1 the add button. */
class ActivityAction(private val activity: MedicineRecordActivity, private val code: Int) : (View) -> Unit, OnItemChildClickListener {
    private val viewModel get() = activity.viewModel.value as MedicineViewModel

    override fun invoke(view: View) {
        if (code == 1) addMedicine(activity, viewModel)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (code == 0) viewModel.delete(activity, adapter.getItem(position) as BloodStatusBean)
    }
}

/** The medicine fragment's actions: 0 hears its list's ads (nothing to do there), 1 the add button. */
class FragmentAction(private val fragment: MedicineRecordFragment, private val code: Int) : (View) -> Unit, AdCallback {
    override fun invoke(view: View) {
        if (code == 1) addMedicine(fragment.requireContext(), fragment.viewModel.value as MedicineViewModel)
    }
}

/** The medicine fragment's row child clicks: 1 the delete button. */
class FragmentCallback(private val fragment: MedicineRecordFragment, private val code: Int) : BaseListAdAdapter.OnChildClickListener {
    override fun onChildClick(adapter: BaseListAdAdapter<*>, view: View, position: Int) {
        val item = adapter.recordAt(position) as? BloodStatusBean ?: return
        if (code == 1) (fragment.viewModel.value as MedicineViewModel).delete(fragment.requireContext(), item)
    }
}

/** Loads the list's page; a success shows it and advances page, and every result settles the indicators. */
class MedicineRecordLoader(
    private val activity: MedicineRecordActivity,
    private val params: HashMap<String, String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (state, list) = (activity.viewModel.value as MedicineViewModel).page(params)
        if (state != "loadMoreFail") {
            MedicineRecordActivity.onRecordsLoaded(activity, list)
            activity.page++
        }
        MedicineRecordActivity.onLoadStateChanged(activity, state)
    }
}

/** The fragment's form of MedicineRecordLoader. */
class FragmentMedicineRecordLoader(
    private val fragment: MedicineRecordFragment,
    private val params: HashMap<String, String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (state, list) = (fragment.viewModel.value as MedicineViewModel).page(params)
        if (state != "loadMoreFail") {
            MedicineRecordFragment.onRecordsLoaded(fragment, list)
            fragment.page++
        }
        MedicineRecordFragment.finishRefreshing(fragment)
    }
}
