/*
 * Holds a confirm button, an agreement check box, rows rlPayAli and rlPayWx with check boxes
 * cbCheckAli and cbCheckWx, a back image and a list, all passed in by the caller. The root is a
 * public field as well as the getRoot result.
 */
package com.ralterix.android.health.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

public final class ActivityVipBenefitsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ShapeTextView btnConfirm;
    public final CheckBox cbAgreement;
    public final CheckBox cbCheckAli;
    public final CheckBox cbCheckWx;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;
    public final LinearLayout rlPayAli;
    public final LinearLayout rlPayWx;

    /**
     * The three CheckBox arguments and the two LinearLayout arguments share types, so the call
     * must keep this order or a box ends up bound under another's name.
     */
    public ActivityVipBenefitsBinding(ConstraintLayout rootView, ShapeTextView btnConfirm, CheckBox cbAgreement,
            CheckBox cbCheckAli, CheckBox cbCheckWx, ImageView ivBack, RecyclerView recyclerView, LinearLayout rlPayAli,
            LinearLayout rlPayWx) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.cbAgreement = cbAgreement;
        this.cbCheckAli = cbCheckAli;
        this.cbCheckWx = cbCheckWx;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.rlPayAli = rlPayAli;
        this.rlPayWx = rlPayWx;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
