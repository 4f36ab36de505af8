/*
 * Holds a form's content and title edit texts, a back image, a save shape text and a title text,
 * all passed in by the caller, under a private LinearLayout root.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

public final class ActivityTravelMemoAddBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatEditText etMemoContent;
    public final AppCompatEditText etMemoTitle;
    public final ImageView ivBack;
    public final ShapeTextView tvMemoSave;
    public final TextView tvTitle;

    /**
     * etMemoContent comes before etMemoTitle and both are AppCompatEditText, so a call that swaps
     * them compiles but binds each field to the other box.
     */
    public ActivityTravelMemoAddBinding(LinearLayout rootView, AppCompatEditText etMemoContent, AppCompatEditText etMemoTitle,
            ImageView ivBack, ShapeTextView tvMemoSave, TextView tvTitle) {
        this.rootView = rootView;
        this.etMemoContent = etMemoContent;
        this.etMemoTitle = etMemoTitle;
        this.ivBack = ivBack;
        this.tvMemoSave = tvMemoSave;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
