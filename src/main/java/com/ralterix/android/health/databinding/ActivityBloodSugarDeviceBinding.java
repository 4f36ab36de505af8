/*
 * Holds the views of a device screen: a device image, a no-device panel, a status text, a connect
 * button, a back image and a row of three dot texts. All of them arrive through the constructor.
 * getRoot returns the ConstraintLayout root, which is kept private so that only the ViewBinding
 * contract exposes it.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;

public final class ActivityBloodSugarDeviceBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBsDevice;
    public final ShapeLinearLayout llBsNoDevice;
    public final LinearLayout llLoadingDot;
    public final ImageView mustBackAny;
    public final ShapeTextView stvBsDeviceConnect;
    public final TextView tvBsDeviceStatus;
    public final TextView tvLoadingDot1;
    public final TextView tvLoadingDot2;
    public final TextView tvLoadingDot3;

    /**
     * tvBsDeviceStatus and the three dot texts are four TextView arguments in a row, so a caller
     * that reorders them still compiles but drives the wrong view.
     */
    public ActivityBloodSugarDeviceBinding(ConstraintLayout rootView, ImageView ivBsDevice, ShapeLinearLayout llBsNoDevice,
            LinearLayout llLoadingDot, ImageView mustBackAny, ShapeTextView stvBsDeviceConnect, TextView tvBsDeviceStatus,
            TextView tvLoadingDot1, TextView tvLoadingDot2, TextView tvLoadingDot3) {
        this.rootView = rootView;
        this.ivBsDevice = ivBsDevice;
        this.llBsNoDevice = llBsNoDevice;
        this.llLoadingDot = llLoadingDot;
        this.mustBackAny = mustBackAny;
        this.stvBsDeviceConnect = stvBsDeviceConnect;
        this.tvBsDeviceStatus = tvBsDeviceStatus;
        this.tvLoadingDot1 = tvLoadingDot1;
        this.tvLoadingDot2 = tvLoadingDot2;
        this.tvLoadingDot3 = tvLoadingDot3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
