/*
 * Holds the add-blood-sugar screen's views, found by id once when the layout is inflated: a wheel
 * picker, seven text views, four status images, the status name container and the save text.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralterix.android.health.R;
import com.ralterix.android.health.views.wheelpicker.custom.CustomWheelPickerView;

public final class ActivityAddBloodSugarRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CustomWheelPickerView blockWheelPicker;
    public final LinearLayout llAddBloodSugarRecordStatusNameContainer;
    public final TextView tvAddBloodSugarNoDiabetic, tvAddBloodSugarYesDiabetic, tvAddBloodSugarLimosis, tvAddBloodSuagrAfterMeal,
            tvAddBloodSugarRecordSave, statusLabel, statusContent;
    public final ImageView statusLow, statusFlat, statusHigh, statusNormal;

    /**
     * The constructor is private, so inflate is the only way in, and it fixes the root type to
     * LinearLayout.
     */
    private ActivityAddBloodSugarRecordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Any id that is absent from the layout leaves its field null instead of failing here.
        blockWheelPicker = rootView.findViewById(R.id.block_wheel_picker);
        llAddBloodSugarRecordStatusNameContainer = rootView.findViewById(R.id.ll_add_blood_sugar_record_status_name_container);
        tvAddBloodSugarNoDiabetic = rootView.findViewById(R.id.tv_add_blood_sugar_no_diabetic);
        tvAddBloodSugarYesDiabetic = rootView.findViewById(R.id.tv_add_blood_sugar_yes_diabetic);
        tvAddBloodSugarLimosis = rootView.findViewById(R.id.tv_add_blood_sugar_limosis);
        tvAddBloodSuagrAfterMeal = rootView.findViewById(R.id.tv_add_blood_suagr_after_meal);
        tvAddBloodSugarRecordSave = rootView.findViewById(R.id.tv_add_blood_sugar_record_save);
        statusLabel = rootView.findViewById(R.id.status_label);
        statusContent = rootView.findViewById(R.id.status_content);
        statusLow = rootView.findViewById(R.id.status_low);
        statusFlat = rootView.findViewById(R.id.status_flat);
        statusHigh = rootView.findViewById(R.id.status_high);
        statusNormal = rootView.findViewById(R.id.status_normal);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's XML layout params are dropped until it is attached.
     */
    public static ActivityAddBloodSugarRecordBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityAddBloodSugarRecordBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_add_blood_sugar_record, null, false));
    }
}
