/*
 * Inflates activity_bmi_cal and looks up its title bar, back and play images, start text, height
 * and weight inputs, value text and result row by id. The constructor is private, so inflate is
 * the only way in, and the lookups run once on the new root. findViewById yields null for an id
 * the layout lacks, which leaves that field null.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralterix.android.health.R;

public final class ActivityBmiCalBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flTitleBar;
    public final ImageView ivBack;
    public final TextView mustStartBmiAny;
    public final ImageView ivPlayIcon;
    public final EditText etHeight;
    public final EditText etWeight;
    public final TextView tvBmiValue;
    public final LinearLayout llResult;

    private ActivityBmiCalBinding(LinearLayout rootView) {
        this.rootView = rootView;
        flTitleBar = rootView.findViewById(R.id.fl_title_bar);
        ivBack = rootView.findViewById(R.id.iv_back);
        mustStartBmiAny = rootView.findViewById(R.id.must_start_bmi_any);
        ivPlayIcon = rootView.findViewById(R.id.iv_play_icon);
        etHeight = rootView.findViewById(R.id.et_height);
        etWeight = rootView.findViewById(R.id.et_weight);
        tvBmiValue = rootView.findViewById(R.id.tv_bmi_value);
        llResult = rootView.findViewById(R.id.ll_result);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBmiCalBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied and nothing is
        // attached. The cast throws ClassCastException unless the layout's root element is a
        // LinearLayout.
        View root = inflater.inflate(R.layout.activity_bmi_cal, null, false);
        return new ActivityBmiCalBinding((LinearLayout) root);
    }
}
