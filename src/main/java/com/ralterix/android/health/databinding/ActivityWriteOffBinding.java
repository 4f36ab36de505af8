/*
 * Holds one shape button, btnConfirm, passed in with its LinearLayout root, which only getRoot
 * exposes.
 */
package com.ralterix.android.health.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeButton;

public final class ActivityWriteOffBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ShapeButton btnConfirm;

    public ActivityWriteOffBinding(LinearLayout rootView, ShapeButton btnConfirm) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
