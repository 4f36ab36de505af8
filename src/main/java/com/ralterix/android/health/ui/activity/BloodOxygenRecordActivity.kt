/*
 * Shows a paged list of blood-oxygen records that can be filtered by date range, status and
 * after-meal flag, and exports them. Every load builds a query map from the filter fields and the
 * current page, then asks the view model. Results come back on the view model's recordsResult flow
 * rather than as a return value. The collector for that flow replaces or extends the cached
 * records and the adapter, advances page, and settles the refresh and load-more indicators.
 * Refresh and filter changes set page back to 1 before loading, which tells the collector to start
 * the list over; load-more keeps the current page.
 */
package com.ralterix.android.health.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.ralterix.android.health.R
import com.ralterix.android.health.adapter.BloodOxygenRecordAdapter
import com.ralterix.android.health.databinding.ActivityBloodPressureRecordBinding
import com.ralterix.android.health.dialog.BloodOxygenFilterDialog
import com.ralterix.android.health.dialog.FileExportDialog
import com.ralterix.android.health.ui.BaseActivity
import com.ralterix.android.health.veiwmodel.BloodOxygenViewModel
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dates.DateRangeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.PageTracker

/**
 * Acting as both the pull-to-refresh listener and the adapter's load-more listener lets both
 * gestures end up in loadRecords.
 */
class BloodOxygenRecordActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var dataBinding: ActivityBloodPressureRecordBinding
    private lateinit var adapter: BloodOxygenRecordAdapter
    private lateinit var filterDialog: BloodOxygenFilterDialog

    private val viewModel: BloodOxygenViewModel by viewModel()

    // 分页数据
    private var page = 1
    /**
     * page is 1-based and always holds the next page to request; the collector advances it only
     * after a successful result.
     */
    private val pageSize = 10

    // 缓存已加载到的数据
    private val records = ArrayList<BloodStatusBean>()

    // 筛选条件
    private var dateChoose = -1
    /**
     * An empty list means no status filter is sent and export passes an empty record list.
     */
    private var selectedStatuses: MutableList<String> = mutableListOf()
    /**
     * -1 means no after-meal filter; any value of 0 or more is sent as isAfterMeal.
     */
    private var afterMealFilter = -1

    override fun createContentView(): View {
        dataBinding = ActivityBloodPressureRecordBinding.inflate(layoutInflater)
        // The base top bar is this screen's header, so the shared layout's own one is hidden.
        dataBinding.root.findViewById<View>(R.id.fl_record_header).visibility = View.GONE
        return dataBinding.root
    }

    override fun hasTopBar(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
    }

    override fun initViews() {
        super.initViews()
        setTopBarTitle("血氧记录")
        val menuView = layoutInflater.inflate(
            R.layout.activity_bloodpressure_main_title_menu_widget,
            null,
            false
        )
        val tvTitle = menuView.findViewById<TextView>(R.id.tv_menu_title)
        // The cast assumes the title view's parent is a LinearLayout; any other parent would throw
        // ClassCastException here.
        val params = tvTitle.layoutParams as LinearLayout.LayoutParams

        val topBarLayout = mBaseBinding.layoutTopBar
        // 让菜单标题的高度跟随顶部栏
        topBarLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val height = topBarLayout.height
            // The listener fires on every layout pass, so params are reassigned only when the
            // height actually changed; this keeps it from requesting layout over and over.
            if (height > 0 && params.height != height) {
                params.height = height
                tvTitle.layoutParams = params
            }
        }
        topBarLayout.addRightView(menuView, 2131301110)

        menuView.setOnClickListener {
            // The dialog is built on the first tap and reused. Its callback stores the chosen
            // filters and resets page to 1 so that the reload replaces the list.
            if (!::filterDialog.isInitialized) {
                filterDialog = BloodOxygenFilterDialog(this) { date, statuses, afterMeal ->
                    dateChoose = date
                    selectedStatuses = statuses
                    afterMealFilter = afterMeal
                    page = 1
                    loadRecords()
                }
            }
            filterDialog.show()
        }

        adapter = BloodOxygenRecordAdapter()
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        dataBinding.recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.default_blood_pressure_empty_widget, dataBinding.recyclerView, false)
        adapter.setEmptyView(emptyView)

        // 使用从 Intent 传递过来的时间筛选参数，默认为 -1
        dateChoose = intent.getIntExtra("dateChoose", -1)

        // 首次加载数据
        loadRecords()

        // 接收记录的加载结果
        lifecycleScope.launch(Dispatchers.Main) {
            // On "loadMoreFail", records and page stay as they are, so the next load-more asks for
            // the same page again. page++ must come after updateList, because both the clear and
            // updateList read page == 1. For example, the first result arrives with page 1 and
            // calls setList, then page becomes 2; the next load-more requests page 2 and calls
            // addData.
            viewModel.recordsResult.collect { (state, list) ->
                if (state != "loadMoreFail") {
                    if (page == 1) {
                        records.clear()
                    }
                    records.addAll(list)
                    updateList(list)
                    page++
                }
                // This runs for every state, including failures, so indicators are always settled.
                handleLoadState(state)
            }
        }

        PageTracker.track(14, this, null, null)
    }

    override fun bindListeners() {
        dataBinding.refreshLayout.setOnRefreshListener(this)
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        dataBinding.ivFileExport.setOnClickListener {
            exportRecords()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadRecords()
    }

    override fun onLoadMore() {
        loadRecords()
    }

    private fun loadRecords() {
        val hashMap = hashMapOf<String, String>()

        // 处理时间筛选
        if (dateChoose >= 0) {
            // 0 gives 7 days, 1 gives 30, and any other non-negative value gives 90; for example,
            // dateChoose 2 sends a 90-day range.
            val days = if (dateChoose == 0) 7L else if (dateChoose == 1) 30L else 90L
            val (from, to) = DateRangeUtil.dateRange(days)
            hashMap["beginDate"] = from
            hashMap["endDate"] = to
        }

        if (selectedStatuses.isNotEmpty()) {
            // List.toString sends a bracketed, comma-separated form, e.g. "[a, b]".
            hashMap["status"] = selectedStatuses.toString()
        }

        if (afterMealFilter >= 0) {
            hashMap["isAfterMeal"] = afterMealFilter.toString()
        }

        hashMap["page"] = page.toString()
        hashMap["pageSize"] = pageSize.toString()
        viewModel.viewModelScope.launch {
            viewModel.requestRecords(hashMap)
        }
    }

    private fun updateList(list: ArrayList<BloodStatusBean>) {
        // page still holds the number of the page just received, because the collector increments
        // it only after this call.
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
    }

    private fun exportRecords() {
        val exportList = arrayListOf<BloodStatusBean>()
        // Only cached records whose value is among the selected statuses are exported; with no
        // status selected, the list stays empty.
        if (selectedStatuses.isNotEmpty()) {
            exportList.addAll(records.filter { selectedStatuses.contains(it.value) })
        }

        FileExportDialog(this, 2, dateChoose, selectedStatuses, afterMealFilter, exportList).show()
    }

    private fun handleLoadState(state: String) {
        // The refresh spinner is stopped whatever the state; an unknown state only does this.
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.finishRefresh()
        }
        when (state) {
            "loadMoreComplete" -> {
                adapter.loadMoreModule.loadMoreComplete()
            }

            "loadMoreEnd" -> {
                adapter.loadMoreModule.loadMoreEnd()
            }

            "loadMoreFail" -> {
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    companion object {
        const val DEFAULT_DATE_RANGE = 0
    }
}
