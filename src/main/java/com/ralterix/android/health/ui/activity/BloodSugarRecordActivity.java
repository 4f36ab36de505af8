/*
 * Shows a paged list of blood sugar records with pull-to-refresh, load-more, filters and export.
 * loadRecords builds query parameters from dateFilter, statusFilter, mealFilter and pageIndex,
 * then launches RecordLoadTask in the view model's scope. The static helpers updateAdapter and
 * handleLoadMoreState are the entry points that apply results and load state to the adapter and
 * the refresh layout. onRefresh resets pageIndex to 1, and that makes updateAdapter replace the
 * list instead of appending to it. Export passes through validateExport and exportRecords, and
 * checkLogin sends the user to LoginActivity unless login is explicitly not needed.
 */
package com.ralterix.android.health.ui.activity;

import providers.LazyFactory;

import actions.RecordLoadTask;
import actions.RecordObserveTask;
import actions.SugarRecordClickActions;

import kotlinx.coroutines.Dispatchers;

import dates.DateRangeUtil;

import datastore.UserDataStore;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.R;
import com.ralterix.android.health.adapter.BloodSugarRecordAdapter;
import com.ralterix.android.health.databinding.ActivityBloodPressureRecordBinding;
import com.ralterix.android.health.dialog.BloodSugarFilterDialog;
import com.ralterix.android.health.dialog.FileExportDialog;
import com.ralterix.android.health.ui.BaseActivity;
import com.ralterix.android.health.veiwmodel.BloodSugarViewModel;
import com.ralterix.android.repository.datastore.UserDataStoreImpl;
import com.ralterix.android.repository.network.api.model.BloodStatusBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import companion.SharedCompanion;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import tracking.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import toast.ToastUtil;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 血糖记录列表页。
 *
 * <p>支持下拉刷新、上拉加载更多、按时间/测量时段/等级筛选、以及导出。
 */
public final class BloodSugarRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

	public static final SharedCompanion DEFAULT_PAGE_CONFIG = new SharedCompanion(18, 0);
	/** 血糖记录页 binding。 */
	public ActivityBloodPressureRecordBinding binding;
	/** 记录列表适配器。 */
	public BloodSugarRecordAdapter adapter;

	/** 血糖 ViewModel，负责记录页数据拉取。 */
	public final Lazy bloodSugarViewModel =
			LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 22));

	/** 用户存储，用于判断登录态。 */
	public final Lazy userDataStore =
			LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 23));

	public final Lazy secondaryLazy =
			LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 24));

	public final Lazy tertiaryLazy =
			LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 25));
	/** 下一次请求的页码。 */
	public int pageIndex = 1;
	/** 每页数量。 */
	public final int pageSize = 10;
	/** 记录缓存。 */
	public final ArrayList recordList = new ArrayList<>();
	/** 当前时间筛选。 */
	public int dateFilter = -1;
	/** 当前等级筛选。 */
	public List statusFilter = new ArrayList<>();
	/** 当前测量时段筛选。 */
	public int mealFilter = -1;

	/** 筛选弹窗。 */
	public BloodSugarFilterDialog filterDialog;

	/**
	 * 绑定数据视图。
	 */
	@Override
	public final View bindContentView() {
		binding = ActivityBloodPressureRecordBinding.inflate(getLayoutInflater());
		return binding.rootView;
	}

	/**
	 * 隐藏基类默认标题栏，使用自定义标题栏。
	 */
	@Override
	public final boolean isTitleBarVisible() {
		return false;
	}

	/**
	 * 开启沉浸式状态栏，避免标题栏被系统状态栏遮挡。
	 */
	@Override
	public final void initImmersionBar() {
		ImmersionBar ib = ImmersionBar.with(this);
		ib.statusBarDarkFont(true);
		ib.init();
	}

	/** 初始化标题栏、列表和时间筛选。 */
	@Override
	public final void initView() {
		super.initView();
		// The title-bar views are looked up by ID on the root and null-checked, so a layout
		// without them still works.
		TextView titleView = binding.rootView.findViewById(R.id.title_name);
		if (titleView != null) {
			titleView.setText("血糖记录");
		}
		View backView = binding.rootView.findViewById(R.id.back_btn);
		if (backView != null) {
			backView.setOnClickListener(new SugarRecordClickActions(this, 8)::invoke);
		}
		View filterView = binding.rootView.findViewById(R.id.iv_white_right);
		if (filterView != null) {
			filterView.setOnClickListener(new SugarRecordClickActions(this, 9)::invoke);
		}

		// The empty view is inflated against the RecyclerView for its layout params but is not
		// attached; the adapter shows it while it has no data.
		adapter = new BloodSugarRecordAdapter(0);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setAdapter(adapter);
		View emptyView = LayoutInflater.from(this)
				.inflate(R.layout.loading_page, binding.recyclerView, false);
		adapter.setEmptyView(emptyView);

		// Without a dateChoose extra, dateFilter is -1, which means no time filter and also blocks
		// export in validateExport.
		dateFilter = getIntent().getIntExtra("dateChoose", -1);
		// The first request goes out with pageIndex 1, so its results replace the list.
		loadRecords();
		// This runs in the activity's lifecycle scope, so the observer ends when the activity is
		// destroyed.
		BuildersKt.launch(
				LifecycleOwnerKt.getLifecycleScope(this),
				Dispatchers.getMain(),
				CoroutineStart.DEFAULT,
				new RecordObserveTask(this, null)
		);
		PageTracker.track(14, this, null, null);
	}

	/**
	 * 绑定刷新、加载更多和导出点击事件。
	 */
	@Override
	public final void initClickListeners() {
		binding.refreshLayout.setOnRefreshListener(this);
		// The adapter's load-more module calls onLoadMore when the user scrolls to the end of the
		// list.
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		binding.ivFileExport.setOnClickListener(new SugarRecordClickActions(this, 14)::invoke);
	}

	@Override
	public final void onLoadMore() {
		// pageIndex is not changed here, so the request uses whatever value it holds now.
		loadRecords();
	}

	@Override
	public final void onRefresh(RefreshLayout refreshLayout) {
		// Resetting to page 1 before loading makes updateAdapter replace the list rather than
		// append to it.
		pageIndex = 1;
		loadRecords();
	}

	/** 构造查询条件并请求当前页记录。 */
	public final void loadRecords() {
		HashMap<String, String> params = new HashMap<>();
		// Example: dateFilter 0 gives a 7-day range, 1 gives 30 days, and 2 or any other
		// non-negative value gives 90; a negative value sends no date bounds.
		if (dateFilter >= 0) {
			long days = dateFilter == 0 ? 7 : (dateFilter == 1 ? 30 : 90);
			Pair range = DateRangeUtil.dateRange(days);
			params.put("beginDate", (String) range.getFirst());
			params.put("endDate", (String) range.getSecond());
		}
		if (!statusFilter.isEmpty()) {
			// The status list is sent in its toString form, for example "[1, 2]" for an ArrayList
			// holding 1 and 2.
			params.put("status", statusFilter.toString());
		}
		if (mealFilter >= 0) {
			// mealFilter is sent as its number text; a negative value leaves the key out.
			params.put("isAfterMeal", String.valueOf(mealFilter));
		}
		// page and pageSize are sent on every request, whatever filters are set.
		params.put("page", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		// The request runs in the view model's scope, so it follows the view model's lifetime
		// rather than the activity's.
		BuildersKt.launch(
				ViewModelKt.getViewModelScope((BloodSugarViewModel) bloodSugarViewModel.getValue()),
				EmptyCoroutineContext.INSTANCE,
				CoroutineStart.DEFAULT,
				new RecordLoadTask(this, params, null)
		);
	}

	/** 按页码决定整页展示还是追加到列表。 */
	public static final void updateAdapter(BloodSugarRecordActivity activity, ArrayList records) {
		// pageIndex is read when this is called, so it must still be 1 when first-page results
		// arrive for them to replace the list.
		if (activity.pageIndex == 1) {
			activity.adapter.setList(records);
			return;
		}
		activity.adapter.addData(records);
	}

	/** 结束刷新，并按状态更新加载更多态。 */
	public static final void handleLoadMoreState(BloodSugarRecordActivity activity, String state) {
		// Any state ends a pull-to-refresh that is still running before the load-more state is
		// handled.
		if (activity.binding.refreshLayout.isRefreshing()) {
			activity.binding.refreshLayout.finishRefresh();
		}

		// Each case confirms the exact string with equals, so an unknown state only ends the
		// refresh; state must be non-null because hashCode is called on it.
		switch (state.hashCode()) {
			case -414147660:
				if (state.equals("loadMoreComplete")) {
					activity.adapter.getLoadMoreModule().loadMoreComplete();
				}
				break;
			case 727072128:
				if (state.equals("loadMoreEnd")) {
					activity.adapter.getLoadMoreModule().loadMoreEnd();
				}
				break;
			case 1064417049:
				if (state.equals("loadMoreFail")) {
					activity.adapter.getLoadMoreModule().loadMoreFail();
				}
		}
	}

	/** 按等级筛选已缓存的记录，并打开导出弹窗。 */
	public static final void exportRecords(BloodSugarRecordActivity activity) {
		ArrayList filtered = new ArrayList();
		// A record is kept only when its getValue appears in statusFilter.
		if (!activity.statusFilter.isEmpty()) {
			for (Object item : activity.recordList) {
				BloodStatusBean record = (BloodStatusBean) item;
				if (activity.statusFilter.contains(record.getValue())) {
					filtered.add(record);
				}
			}
		}

		// The dialog receives all three current filters together with the filtered records.
		new FileExportDialog(
				activity,
				1,
				activity.dateFilter,
				activity.statusFilter,
				activity.mealFilter,
				filtered
		).show();
	}

	/** 导出前校验：必须有数据，且用户必须先选时间筛选。 */
	public static final boolean validateExport(BloodSugarRecordActivity activity) {
		// The checks run in order, so an empty list is reported before a missing time filter and
		// only one toast is shown.
		if (activity.adapter.getData().isEmpty()) {
			ToastUtil.show(activity, "当前没有可导出的记录！", 0L, null, 14);
			return false;
		} else if (activity.dateFilter == -1) {
			ToastUtil.show(activity, "请选择要导出的筛选时间", 0L, null, 14);
			return false;
		} else {
			return true;
		}
	}

	/** 需要登录时跳转登录页，返回是否已跳转。 */
	public static final boolean checkLogin(BloodSugarRecordActivity activity) {
		// A null result counts as needing login; only an explicit false skips the login screen.
		Boolean needsLogin = ((UserDataStoreImpl) ((UserDataStore) activity.userDataStore.getValue())).needsLogin();
		boolean launched;
		if (needsLogin != null && !needsLogin) {
			launched = false;
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			// true tells the caller that LoginActivity was started.
			launched = true;
		}
		return launched;
	}
}
