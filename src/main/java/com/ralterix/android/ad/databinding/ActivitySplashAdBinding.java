/*
 * Holds the splash ad screen's views: the ad container, the progress bar and its icon, each looked
 * up once from the inflated layout.
 */
package com.ralterix.android.ad.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.ad.R;

public final class ActivitySplashAdBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout splashAdContainer;
    public final ProgressBar launcherProgress;
    public final ImageView progressBarIcon;

    private ActivitySplashAdBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that is missing from the layout, so any of these
        // fields can be null.
        splashAdContainer = rootView.findViewById(R.id.splashAdContainer);
        launcherProgress = rootView.findViewById(R.id.launcher_progress);
        progressBarIcon = rootView.findViewById(R.id.progress_bar_icon);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashAdBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the root's XML are not applied until
        // it is attached.
        return new ActivitySplashAdBinding((ConstraintLayout) inflater.inflate(R.layout.activity_splash_ad, null, false));
    }
}
