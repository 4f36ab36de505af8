/*
 * Holds the views of a screen with a back image, two shape-drawn description panels, a list and a
 * title, all built by the caller and passed in. The root is a public field as well as the getRoot
 * result.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;

public final class ActivityBloodPressureSugarTypeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView mustBackAny;
    public final ShapeLinearLayout mustBpDescAny;
    public final ShapeLinearLayout mustBsDescAny;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    /**
     * Both panels are ShapeLinearLayout arguments, so swapping mustBpDescAny and mustBsDescAny at
     * a call site still compiles but binds each field to the other panel.
     */
    public ActivityBloodPressureSugarTypeBinding(LinearLayout rootView, ImageView mustBackAny,
            ShapeLinearLayout mustBpDescAny, ShapeLinearLayout mustBsDescAny, RecyclerView recyclerView,
            TextView titleView) {
        this.rootView = rootView;
        this.mustBackAny = mustBackAny;
        this.mustBpDescAny = mustBpDescAny;
        this.mustBsDescAny = mustBsDescAny;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
