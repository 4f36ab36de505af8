/*
 * Holds the views of the add-blood-pressure screen: two wheel pickers for the diastolic and
 * systolic values, six image views, the status name container, the name, value and tip texts, and
 * the save view. It has no inflate method, so a caller must look up each view and pass it to the
 * public constructor.
 */
package com.ralterix.android.health.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;
import com.ralterix.android.health.views.wheelpicker.custom.CustomWheelPickerView;

public final class ActivityAddBloodPressureRecordBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Both pickers share the CustomWheelPickerView type, so swapping them still compiles.
     */
    public final CustomWheelPickerView wheelAddBloodPressureRecordDiastolic, wheelAddBloodPressureRecordSystolic;
    public final ImageView ivAddBloodPressureRecordHighOne, ivAddBloodPressureRecordHighThree, ivAddBloodPressureRecordHighTwo,
            ivAddBloodPressureRecordLow, ivAddBloodPressureRecordNormal, ivAddBloodPressureRecordUptilted;
    public final LinearLayout llAddBloodPressureRecordStatusNameContainer;
    public final ShapeTextView tvAddBloodPressureRecordSave;
    public final TextView tvAddBloodPressureRecordStatusName, tvAddBloodPressureRecordStatusTip, tvAddBloodPressureRecordStatusValue;

    /**
     * Arguments bind by position to fields with longer names; ivHighThree comes before ivHighTwo
     * and wheelDiastolic before wheelSystolic, so callers must keep this order.
     */
    public ActivityAddBloodPressureRecordBinding(FrameLayout rootView, CustomWheelPickerView wheelDiastolic,
            CustomWheelPickerView wheelSystolic, ImageView ivHighOne, ImageView ivHighThree, ImageView ivHighTwo,
            ImageView ivLow, ImageView ivNormal, ImageView ivUptilted, LinearLayout llStatusNameContainer,
            ShapeTextView tvSave, TextView tvStatusName, TextView tvStatusTip, TextView tvStatusValue) {
        // There are no null checks, so each field is whatever the caller passed in.
        this.rootView = rootView;
        wheelAddBloodPressureRecordDiastolic = wheelDiastolic;
        wheelAddBloodPressureRecordSystolic = wheelSystolic;
        ivAddBloodPressureRecordHighOne = ivHighOne;
        ivAddBloodPressureRecordHighThree = ivHighThree;
        ivAddBloodPressureRecordHighTwo = ivHighTwo;
        ivAddBloodPressureRecordLow = ivLow;
        ivAddBloodPressureRecordNormal = ivNormal;
        ivAddBloodPressureRecordUptilted = ivUptilted;
        llAddBloodPressureRecordStatusNameContainer = llStatusNameContainer;
        tvAddBloodPressureRecordSave = tvSave;
        tvAddBloodPressureRecordStatusName = tvStatusName;
        tvAddBloodPressureRecordStatusTip = tvStatusTip;
        tvAddBloodPressureRecordStatusValue = tvStatusValue;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
