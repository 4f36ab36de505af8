/*
 * Inflates activity_flash_light and finds its back and flash-light images by id; the constructor
 * is private, so inflate is the entry point.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.health.R;

public final class ActivityFlashLightBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clContainer;
    public final ImageView ivBack;
    public final ImageView ivFlashLight;

    private ActivityFlashLightBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // clContainer is the root itself, not a looked-up child, so both names refer to one
        // ConstraintLayout.
        clContainer = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        ivFlashLight = rootView.findViewById(R.id.iv_flash_light);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFlashLightBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_flash_light, null, false);
        // The cast requires the layout's root element to be a ConstraintLayout.
        return new ActivityFlashLightBinding((ConstraintLayout) root);
    }
}
