/*
 * Shows a paged list of medicine records with pull-to-refresh, a load-more footer and an add
 * button. Every load goes through loadMedicineRecords, which sends the current page and a fixed
 * page size of 10 to a coroutine in the view model's scope. The initial loadData uses page as it
 * is, while pull-to-refresh and a RefreshMedicineEvent from EventBus first reset it to 1. Two
 * static helpers take the activity as an argument and apply a loaded page or a load-more state to
 * the adapter and the refresh layout. The binding must be set by createContentView, and the
 * adapter by setupViews, before any of these run, or an UninitializedPropertyAccessException is
 * thrown.
 */
package com.ralterix.android.health.ui.activity;

import events.RefreshMedicineEvent;

import callbacks.ActivityAction;
import providers.LazyFactory;
import callbacks.MedicineRecordLoader;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.ralterix.android.health.R;
import com.ralterix.android.health.adapter.MedicineRecordAdapter;
import com.ralterix.android.health.databinding.ActivityMedicineRecordBinding;
import com.ralterix.android.health.databinding.ItemEmptyBinding;
import com.ralterix.android.health.ui.BaseActivity;
import com.ralterix.android.health.veiwmodel.MedicineViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MedicineRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned only in createContentView, and every later access checks it for null first.
     */
    public ActivityMedicineRecordBinding binding;
    /**
     * Created in setupViews, and both the load-more module used by onLoadStateChanged and the list
     * paging in onRecordsLoaded live on it.
     */
    public MedicineRecordAdapter adapter;
    /**
     * The view model is built on the first getValue, inside loadMedicineRecords, and SYNCHRONIZED
     * mode ensures it is created only once even if two threads ask at the same time.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 8));
    /**
     * One-based page number sent with each request, and a value of 1 is what makes onRecordsLoaded
     * replace the list rather than append to it.
     */
    public int page = 1;
    public final int pageSize = 10;

    public MedicineRecordActivity() {
    }

    /** Ends a running pull-to-refresh and applies the reported load-more state to the list. */
    public static final void onLoadStateChanged(MedicineRecordActivity activity, String state) {
        // A running refresh is stopped first, whatever the state string is, so a finished or
        // failed load never leaves the spinner going.
        ActivityMedicineRecordBinding activityMedicineRecordBinding = activity.binding;
        if (activityMedicineRecordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        if (activityMedicineRecordBinding.refreshLayout.isRefreshing()) {
            ActivityMedicineRecordBinding activityMedicineRecordBinding2 = activity.binding;
            if (activityMedicineRecordBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
                throw null;
            }
            activityMedicineRecordBinding2.refreshLayout.finishRefresh();
        }
        // Java throws NullPointerException when a switch gets a null string, and any other unknown
        // string only ends the refresh. Example: "loadMoreEnd" stops a running refresh and then
        // marks the footer as having no more data.
        switch (state) {
            case "loadMoreFail": {
                MedicineRecordAdapter medicineRecordAdapter = activity.adapter;
                if (medicineRecordAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                medicineRecordAdapter.getLoadMoreModule().loadMoreFail();
                break;
            }
            case "loadMoreEnd": {
                MedicineRecordAdapter medicineRecordAdapter = activity.adapter;
                if (medicineRecordAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                medicineRecordAdapter.getLoadMoreModule().loadMoreEnd();
                break;
            }
            case "loadMoreComplete": {
                MedicineRecordAdapter medicineRecordAdapter = activity.adapter;
                if (medicineRecordAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                medicineRecordAdapter.getLoadMoreModule().loadMoreComplete();
                break;
            }
            default:
                break;
        }
    }

    /** The first page replaces the list, later pages are appended. */
    public static final void onRecordsLoaded(MedicineRecordActivity activity, ArrayList list) {
        // This method reads the page field but does not change it. Example: on page 1 a list of 10
        // records replaces the adapter's data, and on page 3 the same list is added after the rows
        // already shown.
        if (activity.page == 1) {
            MedicineRecordAdapter medicineRecordAdapter = activity.adapter;
            if (medicineRecordAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            medicineRecordAdapter.setList(list);
        } else {
            MedicineRecordAdapter medicineRecordAdapter = activity.adapter;
            if (medicineRecordAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            medicineRecordAdapter.addData(list);
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the page field as it stands, since only refresh and the event change it.
        loadMedicineRecords();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Going back to the first page makes the reply replace the whole list instead of being
        // appended to stale rows.
        this.page = 1;
        loadMedicineRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in setupViews so that EventBus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this handler on the UI thread, so the reload starts there whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshMedicineEvent(RefreshMedicineEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.page = 1;
        loadMedicineRecords();
    }

    @Override
    public View createContentView() {
        // Inflated without a parent, and the root view returned below is what the base class
        // receives.
        View inflate = getLayoutInflater().inflate(2131492929, null, false);
        // missingId always holds the ID currently being looked up, so the exception below names
        // the first view that was not found. Example: if the button and the list exist but
        // refreshLayout does not, the message ends with the resource name of refreshLayout.
        int missingId = R.id.btnAddMedicineRecord;
        ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnAddMedicineRecord);
        if (shapeLinearLayout != null) {
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
            if (recyclerView != null) {
                missingId = R.id.refreshLayout;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.refreshLayout);
                if (smartRefreshLayout != null) {
                    this.binding = new ActivityMedicineRecordBinding((ConstraintLayout) inflate, shapeLinearLayout, recyclerView, smartRefreshLayout);
                    ConstraintLayout root = (ConstraintLayout) inflate;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        // Reached only when a lookup returned null, and getResourceName supplies the full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        loadMedicineRecords();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initView() {
        super.initView();
        // The title is set in bold through the base class's setTitleText, and isTitleBarEnabled
        // returning true leaves that title bar on.
        Typeface typeface = Typeface.DEFAULT_BOLD;
        Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
        setTitleText(typeface, "用药提醒");
    }

    @Override
    public void setupViews() {
        // EventBus throws if the same subscriber registers twice, so this check stops a repeated
        // setupViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter has to be built before the steps below, because the empty view, the
        // load-more listener and the recycler view all attach to it.
        this.adapter = new MedicineRecordAdapter(new ActivityAction(this, 0));
        ActivityMedicineRecordBinding activityMedicineRecordBinding = this.binding;
        ActivityMedicineRecordBinding activityMedicineRecordBinding2 = null;
        if (activityMedicineRecordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        activityMedicineRecordBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ActivityMedicineRecordBinding activityMedicineRecordBinding3 = this.binding;
        if (activityMedicineRecordBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        MedicineRecordAdapter medicineRecordAdapter = this.adapter;
        if (medicineRecordAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        activityMedicineRecordBinding3.recyclerView.setAdapter(medicineRecordAdapter);
        // The empty view is inflated without a parent and given to the adapter, which shows it in
        // place of rows when the list has no data.
        LinearLayout root = ItemEmptyBinding.inflate(LayoutInflater.from(this)).root;
        MedicineRecordAdapter medicineRecordAdapter2 = this.adapter;
        if (medicineRecordAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        medicineRecordAdapter2.setEmptyView(root);
        ActivityMedicineRecordBinding activityMedicineRecordBinding4 = this.binding;
        if (activityMedicineRecordBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        // Both refresh and load-more report back to this activity, which implements
        // OnRefreshListener and OnLoadMoreListener.
        activityMedicineRecordBinding4.refreshLayout.setOnRefreshListener(this);
        MedicineRecordAdapter medicineRecordAdapter3 = this.adapter;
        if (medicineRecordAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Each load-more trigger calls onLoadMore, which requests the page field as it stands.
        medicineRecordAdapter3.getLoadMoreModule().setOnLoadMoreListener(this);
        ActivityMedicineRecordBinding activityMedicineRecordBinding5 = this.binding;
        if (activityMedicineRecordBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        } else {
            activityMedicineRecordBinding2 = activityMedicineRecordBinding5;
        }
        ShapeLinearLayout shapeLinearLayout = activityMedicineRecordBinding2.btnAddMedicineRecord;
        Intrinsics.checkNotNullExpressionValue(shapeLinearLayout, "btnAddMedicineRecord");
        // The add button's clicks go to an ActivityAction with code 1, while the adapter received
        // one with code 0.
        shapeLinearLayout.setOnClickListener(new ActivityAction(this, 1)::invoke);
    }

    /** Requests the current page of records from the view model. */
    public final void loadMedicineRecords() {
        // Both values are stored as strings. Example: on page 2 the map holds "page" -> "2" and
        // "pageSize" -> "10".
        HashMap hashMap = new HashMap();
        hashMap.put("page", String.valueOf(this.page));
        hashMap.put("pageSize", String.valueOf(this.pageSize));
        // The loader runs in the view model's scope, so it is cancelled when that view model is
        // cleared rather than being tied to this activity's views.
        BuildersKt.launch(ViewModelKt.getViewModelScope((MedicineViewModel) this.viewModel.getValue()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MedicineRecordLoader(this, hashMap, null));
    }
}
