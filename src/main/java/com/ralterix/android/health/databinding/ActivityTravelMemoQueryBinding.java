/*
 * Holds a back image, content and title shape texts and a title text, all passed in by the caller,
 * under a private LinearLayout root.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

public final class ActivityTravelMemoQueryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final ShapeTextView tvMemoContent;
    public final ShapeTextView tvMemoTitle;
    public final TextView tvTitle;

    /**
     * tvMemoContent precedes tvMemoTitle and both are ShapeTextView, so the argument order alone
     * decides which field gets which view.
     */
    public ActivityTravelMemoQueryBinding(LinearLayout rootView, ImageView ivBack, ShapeTextView tvMemoContent,
            ShapeTextView tvMemoTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvMemoContent = tvMemoContent;
        this.tvMemoTitle = tvMemoTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
