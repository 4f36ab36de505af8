/*
 * Holds a no-device panel, a back image and a connect shape text, passed in by the caller, under a
 * ConstraintLayout root that getRoot returns.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;

public final class ActivityBloodSugarTestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ShapeLinearLayout llBsNoDevice;
    public final ImageView mustBackAny;
    public final ShapeTextView stvBsTestConnectDevice;

    /**
     * Each argument has a distinct type, so a misordered call fails to compile rather than binding
     * the wrong view.
     */
    public ActivityBloodSugarTestBinding(ConstraintLayout rootView, ShapeLinearLayout llBsNoDevice, ImageView mustBackAny,
            ShapeTextView stvBsTestConnectDevice) {
        this.rootView = rootView;
        this.llBsNoDevice = llBsNoDevice;
        this.mustBackAny = mustBackAny;
        this.stvBsTestConnectDevice = stvBsTestConnectDevice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
