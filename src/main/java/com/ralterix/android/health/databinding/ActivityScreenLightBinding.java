/*
 * Holds a back button, a switch and an off text (both drawn as ShapeTextView) and a top-bar image,
 * all passed in by the caller, under a private ConstraintLayout root.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

public final class ActivityScreenLightBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView btnBack;
    public final ShapeTextView ivLightSwitch;
    public final ImageView ivTopBar;
    public final ShapeTextView tvLightOff;

    /**
     * ivLightSwitch and tvLightOff share the ShapeTextView type, so swapping them at a call site
     * compiles but binds each field to the other view.
     */
    public ActivityScreenLightBinding(ConstraintLayout rootView, AppCompatImageView btnBack,
            ShapeTextView ivLightSwitch, ImageView ivTopBar, ShapeTextView tvLightOff) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivLightSwitch = ivLightSwitch;
        this.ivTopBar = ivTopBar;
        this.tvLightOff = tvLightOff;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
