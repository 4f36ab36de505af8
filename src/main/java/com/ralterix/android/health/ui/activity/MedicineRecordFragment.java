/*
 * Fragment version of the medicine record list, built on an ad-capable list adapter whose fields
 * are set directly instead of through a load-more module. loadMedicineRecords sends the page and a
 * page size of 10 to a coroutine in the view model's scope. Refresh, a RefreshMedicineEvent and
 * loadData all trigger it, and refresh and the event first reset page to 1. Static helpers take
 * the fragment as an argument to apply a loaded page and to stop the refresh spinner. The binding
 * comes from onCreateView and the adapter from setupViews, and a helper that runs before either is
 * set throws UninitializedPropertyAccessException.
 */
package com.ralterix.android.health.ui.activity;

import events.RefreshMedicineEvent;

import callbacks.FragmentAction;
import callbacks.FragmentCallback;
import callbacks.FragmentMedicineRecordLoader;
import providers.LazyFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.ralterix.android.health.R;
import com.ralterix.android.health.adapter.BaseListAdAdapter;
import com.ralterix.android.health.adapter.MedicineRecordAdAdapter;
import com.ralterix.android.health.databinding.FragmentMedicineRecordBinding;
import com.ralterix.android.health.databinding.ItemEmptyBinding;
import com.ralterix.android.health.ui.BaseFragment;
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

import collections.IntArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MedicineRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned only in onCreateView.
     */
    public FragmentMedicineRecordBinding binding;
    /**
     * Created in setupViews and set up through its BaseListAdAdapter fields: the empty view, the
     * child click IDs and two listeners.
     */
    public MedicineRecordAdAdapter adapter;
    /**
     * Kept as a field so that its root view can be given to the adapter as the empty view.
     */
    public ItemEmptyBinding emptyBinding;
    /**
     * Created lazily on the first loadMedicineRecords call, and SYNCHRONIZED ensures it is created
     * only once even under concurrent access.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 9));
    /**
     * One-based, and a value of 1 makes onRecordsLoaded submit the list with the append flag set
     * to false.
     */
    public int page = 1;
    public final int pageSize = 10;

    public MedicineRecordFragment() {
    }

    /** The first page replaces the list, later pages are appended. */
    public static final void onRecordsLoaded(MedicineRecordFragment fragment, ArrayList list) {
        // The two branches differ only in the boolean passed to submitData. Example: on page 1 ten
        // records are submitted with false, and on page 2 they are submitted with true.
        if (fragment.page == 1) {
            MedicineRecordAdAdapter medicineRecordAdAdapter = fragment.adapter;
            if (medicineRecordAdAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            medicineRecordAdAdapter.submitData(list, false);
        } else {
            MedicineRecordAdAdapter medicineRecordAdAdapter = fragment.adapter;
            if (medicineRecordAdAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            medicineRecordAdAdapter.submitData(list, true);
        }
    }

    /** Ends a running pull-to-refresh. */
    public static final void finishRefreshing(MedicineRecordFragment fragment) {
        // Only a refresh that is actually running gets finished, so calling this while idle does
        // nothing beyond the binding check.
        FragmentMedicineRecordBinding fragmentMedicineRecordBinding = fragment.binding;
        if (fragmentMedicineRecordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        if (fragmentMedicineRecordBinding.refreshLayout.isRefreshing()) {
            FragmentMedicineRecordBinding fragmentMedicineRecordBinding2 = fragment.binding;
            if (fragmentMedicineRecordBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
                throw null;
            }
            fragmentMedicineRecordBinding2.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page field as it stands, since only refresh and the event change it.
        loadMedicineRecords();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Resetting to the first page sends the reply through the non-append branch of
        // onRecordsLoaded.
        this.page = 1;
        loadMedicineRecords();
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void loadData() {
        // The first load uses the page field, which starts at 1.
        loadMedicineRecords();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated against container for its layout parameters but not attached to it, because the
        // fragment system attaches the returned root.
        View inflate = getLayoutInflater().inflate(2131495447, container, false);
        // missingId tracks the view currently being looked up, so the exception names the first
        // missing view. Example: if iv_no_data is absent, the message carries that view's resource
        // name.
        int missingId = R.id.btnAddMedicineRecord;
        ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnAddMedicineRecord);
        if (shapeLinearLayout != null) {
            missingId = R.id.iv_no_data;
            // iv_no_data has to be present in the layout, but it is not kept in the binding.
            if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_no_data)) != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.refreshLayout;
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.refreshLayout);
                    if (smartRefreshLayout != null) {
                        this.binding = new FragmentMedicineRecordBinding((ConstraintLayout) inflate, shapeLinearLayout, recyclerView, smartRefreshLayout);
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        return root;
                    }
                }
            }
        }
        // Thrown only when one of the four lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in setupViews so that EventBus holds no reference after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so the reload starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshMedicineEvent(RefreshMedicineEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.page = 1;
        loadMedicineRecords();
    }

    @Override
    public void setupViews() {
        // Registering the same subscriber twice makes EventBus throw, so registration is skipped
        // when it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // The adapter needs the host activity, and requireActivity supplies it or throws if the
        // fragment is not attached.
        this.adapter = new MedicineRecordAdAdapter(requireActivity, new FragmentAction(this, 0));
        FragmentMedicineRecordBinding fragmentMedicineRecordBinding = this.binding;
        if (fragmentMedicineRecordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        fragmentMedicineRecordBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        FragmentMedicineRecordBinding fragmentMedicineRecordBinding3 = this.binding;
        if (fragmentMedicineRecordBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        MedicineRecordAdAdapter medicineRecordAdAdapter = this.adapter;
        if (medicineRecordAdAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        fragmentMedicineRecordBinding3.recyclerView.setAdapter(medicineRecordAdAdapter);
        // Inflated from the fragment's context with no parent and stored in emptyBinding, so its
        // root can be given to the adapter below.
        this.emptyBinding = ItemEmptyBinding.inflate(LayoutInflater.from(requireContext()));
        BaseListAdAdapter baseListAdAdapter = this.adapter;
        if (baseListAdAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        FragmentMedicineRecordBinding fragmentMedicineRecordBinding4 = this.binding;
        if (fragmentMedicineRecordBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        // The adapter is bound to the list here as well as being set on it above, and the fields
        // that follow are set on that same instance.
        baseListAdAdapter.attachToRecyclerView(fragmentMedicineRecordBinding4.recyclerView);
        BaseListAdAdapter baseListAdAdapter2 = this.adapter;
        if (baseListAdAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        ItemEmptyBinding itemEmptyBinding = this.emptyBinding;
        if (itemEmptyBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            throw null;
        }
        LinearLayout linearLayout = itemEmptyBinding.root;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        baseListAdAdapter2.emptyView = linearLayout;
        FragmentMedicineRecordBinding fragmentMedicineRecordBinding5 = this.binding;
        if (fragmentMedicineRecordBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        fragmentMedicineRecordBinding5.refreshLayout.setOnRefreshListener(this);
        FragmentMedicineRecordBinding fragmentMedicineRecordBinding6 = this.binding;
        if (fragmentMedicineRecordBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        ShapeLinearLayout shapeLinearLayout = fragmentMedicineRecordBinding6.btnAddMedicineRecord;
        Intrinsics.checkNotNullExpressionValue(shapeLinearLayout, "btnAddMedicineRecord");
        shapeLinearLayout.setOnClickListener(new FragmentAction(this, 1)::invoke);
        BaseListAdAdapter baseListAdAdapter3 = this.adapter;
        if (baseListAdAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Registers a single child view ID for child clicks, which are then handled by the
        // FragmentCallback assigned next.
        baseListAdAdapter3.childClickIds = new IntArrayList(new int[]{2131296439});
        BaseListAdAdapter baseListAdAdapter4 = this.adapter;
        if (baseListAdAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        baseListAdAdapter4.onChildClickListener = new FragmentCallback(this, 1);
        // The fragment itself is assigned as the adapter's load-more listener, so load-more
        // requests go to onLoadMore.
        baseListAdAdapter4.onLoadMoreListener = this;
    }

    /** Requests the current page of records from the view model. */
    public final void loadMedicineRecords() {
        // Example: the first load sends "page" -> "1" and "pageSize" -> "10", both as strings.
        HashMap hashMap = new HashMap();
        hashMap.put("page", String.valueOf(this.page));
        hashMap.put("pageSize", String.valueOf(this.pageSize));
        // Runs in the view model's scope, so the request is cancelled when the view model is
        // cleared rather than when this fragment's view goes away.
        BuildersKt.launch(ViewModelKt.getViewModelScope((MedicineViewModel) this.viewModel.getValue()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentMedicineRecordLoader(this, hashMap, null));
    }
}
