/*
 * Holds two shape text views, exit and logout, passed in with their LinearLayout root. The root is
 * a public field as well as the getRoot result.
 */
package com.ralterix.android.health.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

public final class ActivitySettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ShapeTextView tvExit;
    public final ShapeTextView tvLogout;

    public ActivitySettingBinding(LinearLayout rootView, ShapeTextView tvExit, ShapeTextView tvLogout) {
        this.rootView = rootView;
        this.tvExit = tvExit;
        this.tvLogout = tvLogout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
