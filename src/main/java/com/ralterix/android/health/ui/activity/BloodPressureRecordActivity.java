/*
 * Shows a paged list of blood pressure records that can be narrowed by a date range and by status
 * values, and can be exported. initView reads the starting range from the launching Intent and
 * calls loadRecords. loadRecords turns dateChoose, selectedStatuses, pageIndex and pageSize into a
 * string map and runs LoadRecordsCoroutine in the view model's scope. updateAdapterData,
 * handleLoadMoreState, showExportDialog, checkExportable and redirectToLoginIfNeeded are static,
 * take the activity as a parameter, and read and write these same fields. The refresh callback h
 * resets pageIndex before reloading, while b reloads with the page it already holds.
 */
package com.ralterix.android.health.ui.activity;

import providers.LazyFactory;

import actions.LoadRecordsCoroutine;
import actions.InitCoroutine;
import actions.ClickHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import dates.DateRangeUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allen.library.shape.ShapeFrameLayout;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.adapter.BloodPressureRecordAdapter;
import com.ralterix.android.health.databinding.ActivityBloodPressureRecordBinding;
import com.ralterix.android.health.dialog.BloodPressureFilterDialog;
import com.ralterix.android.health.dialog.FileExportDialog;
import com.ralterix.android.health.ui.BaseActivity;
import com.ralterix.android.health.veiwmodel.BloodPressureViewModel;
import com.ralterix.android.repository.datastore.UserDataStoreImpl;
import com.ralterix.android.repository.network.api.model.BloodStatusBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import companion.SharedCompanion;

import refresh.OnRefreshListener;

import tracking.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loadmore.OnLoadMoreListener;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import toast.ToastUtil;



/**
 * 血压记录Activity
 */
public final class BloodPressureRecordActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

    public static final SharedCompanion Companion = new SharedCompanion(16, 0);
    public BloodPressureFilterDialog filterDialog;

    /**
     * Set by createContentView; initView reads it without a null check, while the other methods
     * stop with an exception when it is still null.
     */
    public ActivityBloodPressureRecordBinding dataBinding;

    /**
     * 分页加载相关参数
     */
    public int pageIndex = 1; // 当前页码，从1开始
    /**
     * Sent as the pageSize parameter on every request, so each load asks for 10 records.
     */
    public final int pageSize = 10; // 每页数据量


    // 血压记录的适配器
    public BloodPressureRecordAdapter adapter;

    // 血压状态列表
    public final ArrayList<BloodStatusBean> bloodStatusList = new ArrayList<>();

    // 当前选中的时间范围
    public int dateChoose = -1;

    // 当前状态筛选的集合
    public List<? extends Object> selectedStatuses = new ArrayList<Object>();

    /**
     * Each of these fields is a kotlin Lazy requested in SYNCHRONIZED mode, so its value is
     * computed once even under concurrent first reads; viewModel and dataStore are cast on
     * getValue to BloodPressureViewModel and UserDataStoreImpl.
     */
    public final Lazy exportLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 17));
    // viewModel
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 18));
    // 用户状态存储器
    public final Lazy dataStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 19));
    public final Lazy loginLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 20));


    @Override
    public final View createContentView() {
        // Keeps the binding in dataBinding, which every later step depends on, and returns its
        // root view.
        dataBinding = ActivityBloodPressureRecordBinding.inflate(getLayoutInflater());
        LinearLayout root = dataBinding.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final void initStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public final void initView() {
        super.initView();

        // The back and title views are looked up by id and may be absent, so a ClickHandler is
        // attached only when the lookup returns a view; the two handlers differ only in their
        // second argument.
        View llBack = dataBinding.rootView.findViewById(2131296796);
        if (llBack != null) {
            llBack.setOnClickListener(new ClickHandler(this, 0)::invoke);
        }
        View llTitle = dataBinding.rootView.findViewById(2131297846);
        if (llTitle != null) {
            llTitle.setOnClickListener(new ClickHandler(this, 1)::invoke);
        }

        // 绑定列表适配器
        adapter = new BloodPressureRecordAdapter(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dataBinding.recyclerView.setLayoutManager(layoutManager); // 设置列表布局
        dataBinding.recyclerView.setAdapter(adapter);             // 设置列表适配器

        // With attachToRoot false, the footer takes layout params from the RecyclerView without
        // being added to it; it is then passed to adapter.setEmptyView.
        View footerView = LayoutInflater.from(this).inflate(2131495484,
                dataBinding.recyclerView, false);
        adapter.setEmptyView(footerView);

        // Must be read before loadRecords, which uses it to pick the date range; a missing extra
        // leaves -1, so no date filter is sent.
        dateChoose = getIntent().getIntExtra("dateChoose", -1);
        // 加载初始记录
        loadRecords();

        // InitCoroutine runs on IoDispatcher.dispatcher in this activity's lifecycle scope, so it ends
        // when the activity is destroyed; nothing here waits for it or for the record load.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getIO(), CoroutineStart.DEFAULT, new InitCoroutine(this, null));

        PageTracker.track(14, this, null, null);
    }

    @Override
    public final void initListener() {
        // Hands this activity, which implements both listener interfaces, to the refresh layout
        // and to the adapter's load-more module. Needs createContentView and initView to have run first;
        // otherwise it throws UninitializedPropertyAccessException.
        ActivityBloodPressureRecordBinding l = this.dataBinding;
        if (l == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        l.refreshLayout.setOnRefreshListener(this);
        BloodPressureRecordAdapter m = this.adapter;
        if (m == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        m.getLoadMoreModule().setOnLoadMoreListener(this);
        ActivityBloodPressureRecordBinding l2 = this.dataBinding;
        if (l2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        ShapeFrameLayout shapeFrameLayout = l2.ivFileExport;
        Intrinsics.checkNotNullExpressionValue(shapeFrameLayout, "ivFileExport");
        // The export button gets its own ClickHandler, selected by the second argument 8.
        shapeFrameLayout.setOnClickListener(new ClickHandler(this, 8)::invoke);
    }

    @Override
    public final void b() {
        // Unlike h, leaves pageIndex as it is, so updateAdapterData takes the first-page branch
        // only while the index is still 1.
        loadRecords();
    }

    @Override
    public final void h(SmartRefreshLayout smartRefreshLayout) {
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "refreshLayout");
        // Resetting to 1 before loading makes updateAdapterData pass the result to adapter.setList
        // rather than adapter.addData.
        pageIndex = 1;
        loadRecords();
    }

    public static final boolean redirectToLoginIfNeeded(BloodPressureRecordActivity activity) {
        // Returns false only when isGuest is explicitly false; a null result counts as a guest, so
        // LoginActivity is started and true is returned.
        Boolean isGuest = ((UserDataStoreImpl) activity.dataStore.getValue()).isGuest();
        if (isGuest != null && !isGuest.booleanValue()) {
            return false;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return true;
    }

    public final void loadRecords() {
        // A fresh map on every call, so a filter that has been cleared leaves no stale key behind.
        HashMap params = new HashMap();

        int v = dateChoose;
        if (v >= 0) {
            // Maps dateChoose to a span in days: 0 gives 7, 1 gives 30, any larger value gives 90.
            // For example, dateChoose 1 passes 30 to DateRangeUtil.dateRange, whose pair supplies
            // beginDate and endDate.
            long days = v == 0 ? 7L : v == 1 ? 30L : 90L;
            Pair range = DateRangeUtil.dateRange(days);
            String begin = (String) range.getFirst();
            String end = (String) range.getSecond();
            params.put("beginDate", begin);
            params.put("endDate", end);
        }

        if (!selectedStatuses.isEmpty()) {
            // Sent as the list's toString, so an ArrayList holding 1 and 2 becomes "[1, 2]"; an
            // empty selection sends no status key.
            params.put("status", selectedStatuses.toString());
        }

        // Always sent as decimal strings, for example "1" and "10" for the first page.
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));

        BuildersKt.launch(
                ViewModelKt.getViewModelScope(
                        (BloodPressureViewModel) viewModel.getValue()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadRecordsCoroutine(this, params, null));
    }

    public static final void updateAdapterData(BloodPressureRecordActivity activity,
                                               ArrayList list) {
        // The branch comes from pageIndex at the moment the result arrives, not when the request
        // was made: page 1 goes to adapter.setList, any other page to adapter.addData.
        if (activity.pageIndex == 1) {
            BloodPressureRecordAdapter m = activity.adapter;
            if (m != null) {
                m.setList(list);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            BloodPressureRecordAdapter m2 = activity.adapter;
            if (m2 != null) {
                m2.addData(list);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }
    }

    public static final void showExportDialog(BloodPressureRecordActivity activity) {
        activity.getClass();
        // Stays empty when no status is selected; otherwise it keeps, in bloodStatusList order,
        // each bean whose value is in selectedStatuses.
        ArrayList list = new ArrayList();
        if (!activity.selectedStatuses.isEmpty()) {
            ArrayList u = activity.bloodStatusList;
            ArrayList list1 = new ArrayList();
            for (Object o : u) {
                Object o1;
                Object o2 = o1 = o;
                BloodStatusBean bean = (BloodStatusBean)o1;
                // contains compares with equals, so getValue must return the same type as the
                // selected elements; an Integer 1 does not match a String "1".
                if (activity.selectedStatuses.contains(bean.getValue())) {
                    list1.add(o2);
                }
            }
            list.addAll(list1);
        }
        // Besides the matched beans, the dialog receives dateChoose and selectedStatuses
        // themselves.
        new FileExportDialog(activity, 0, activity.dateChoose, activity.selectedStatuses, -1, list).show();
    }

    public static final void handleLoadMoreState(BloodPressureRecordActivity activity, String it) {
        ActivityBloodPressureRecordBinding l = activity.dataBinding;
        if (l == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        // This refresh-layout step runs before the string is examined, whatever string arrived.
        if (l.refreshLayout.isRefreshing()) {
            ActivityBloodPressureRecordBinding l2 = activity.dataBinding;
            if (l2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
                throw null;
            }
            l2.refreshLayout.finishRefresh();
        }
        // Each hash test is confirmed by equals on the same string, so only the exact texts
        // loadMoreFail, loadMoreEnd and loadMoreComplete act on the load-more module; any other string does
        // nothing more.
        int hashCode = it.hashCode();
        if (hashCode != -414147660) {
            if (hashCode != 727072128) {
                if (hashCode == 1064417049 && it.equals("loadMoreFail")) {
                    BloodPressureRecordAdapter m = activity.adapter;
                    if (m != null) {
                        m.getLoadMoreModule().loadMoreFail();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                }
            } else if (it.equals("loadMoreEnd")) {
                BloodPressureRecordAdapter m2 = activity.adapter;
                if (m2 != null) {
                    m2.getLoadMoreModule().loadMoreEnd();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            }
        } else if (it.equals("loadMoreComplete")) {
            BloodPressureRecordAdapter m3 = activity.adapter;
            if (m3 != null) {
                m3.getLoadMoreModule().loadMoreComplete();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }
    }

    public static final boolean checkExportable(BloodPressureRecordActivity activity) {
        BloodPressureRecordAdapter m = activity.adapter;
        if (m == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The checks run in order: an empty data list fails first, then an unset range. For example,
        // with records shown but dateChoose still -1, only the second toast appears and false is
        // returned.
        if (m.getData().isEmpty()) {
            ToastUtil.show(activity, "当前没有可导出的记录！", 0L, null, 14);
            return false;
        }
        if (activity.dateChoose == -1) {
            ToastUtil.show(activity, "请选择要导出的筛选时间", 0L, null, 14);
            return false;
        }
        return true;
    }
}
