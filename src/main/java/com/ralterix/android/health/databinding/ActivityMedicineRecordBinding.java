/*
 * Holds an add panel, a RecyclerView and a SmartRefreshLayout, all passed in by the caller, under
 * a private ConstraintLayout root that getRoot returns. FragmentMedicineRecordBinding has the same
 * fields in the same order.
 */
package com.ralterix.android.health.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMedicineRecordBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ShapeLinearLayout btnAddMedicineRecord;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public ActivityMedicineRecordBinding(ConstraintLayout rootView, ShapeLinearLayout btnAddMedicineRecord, RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.btnAddMedicineRecord = btnAddMedicineRecord;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
