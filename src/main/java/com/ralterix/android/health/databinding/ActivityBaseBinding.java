/*
 * Binds a base layout with a top bar and a content frame; inflate finds both views, and the public
 * constructor lets callers supply them instead.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralterix.android.health.R;
import com.ralterix.android.health.ui.TopBarLayout;

public final class ActivityBaseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBarLayout layoutTopBar;
    public final FrameLayout flContent;

    public ActivityBaseBinding(LinearLayout rootView, TopBarLayout layoutTopBar, FrameLayout flContent) {
        this.rootView = rootView;
        this.layoutTopBar = layoutTopBar;
        this.flContent = flContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBaseBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_base, null, false);
        // A missing id passes null, and a view of another type throws ClassCastException here,
        // when the generic result is cast to the parameter type.
        return new ActivityBaseBinding((LinearLayout) root, root.findViewById(R.id.layout_top_bar),
                root.findViewById(R.id.fl_content));
    }
}
