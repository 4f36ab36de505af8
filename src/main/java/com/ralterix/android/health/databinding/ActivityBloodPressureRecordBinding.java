/*
 * Holds the blood pressure history screen's views: the ivFileExport frame, the record list and the
 * SmartRefreshLayout, each found once in the inflated layout.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeFrameLayout;
import com.ralterix.android.health.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBloodPressureRecordBinding implements ViewBinding {
    /**
     * This field is public, while the other bindings keep rootView private; getRoot returns the
     * same object.
     */
    public final LinearLayout rootView;
    public final ShapeFrameLayout ivFileExport;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    private ActivityBloodPressureRecordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup yields null if its id is missing from the layout.
        this.ivFileExport = rootView.findViewById(R.id.iv_file_export);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
    }

    public static ActivityBloodPressureRecordBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; a root that is not a LinearLayout makes the cast throw.
        return new ActivityBloodPressureRecordBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_blood_pressure_record, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
