/*
 * Inflates fragment_mine and looks up, by id, a title bar, an info row, user name and state texts,
 * a VIP text, two tiles, four menu rows and an ad container. Callers go through inflate, and the
 * private constructor runs every lookup once. Any id missing from the layout leaves its field
 * null.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralterix.android.health.R;

public final class FragmentMineBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * Typed as plain View, so callers get no layout-specific methods without a cast.
     */
    public final View clTitleBar;
    public final LinearLayout llInfo;
    public final TextView tvUserName;
    public final TextView tvUserState;
    public final TextView btnVip;
    public final FrameLayout rlBloodPressure;
    public final FrameLayout rlBloodSugar;
    public final LinearLayout tvContactService;
    public final LinearLayout tvAccountSetting;
    public final LinearLayout tvFeedBack;
    public final LinearLayout tvAboutUs;
    public final FrameLayout flAd;

    private FragmentMineBinding(FrameLayout root) {
        this.root = root;
        clTitleBar = root.findViewById(R.id.cl_title_bar);
        llInfo = root.findViewById(R.id.ll_info);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvUserState = root.findViewById(R.id.tv_user_state);
        btnVip = root.findViewById(R.id.btn_vip);
        rlBloodPressure = root.findViewById(R.id.rl_blood_pressure);
        rlBloodSugar = root.findViewById(R.id.rl_blood_sugar);
        tvContactService = root.findViewById(R.id.tv_contact_service);
        tvAccountSetting = root.findViewById(R.id.tv_account_setting);
        tvFeedBack = root.findViewById(R.id.tv_feed_back);
        tvAboutUs = root.findViewById(R.id.tv_about_us);
        flAd = root.findViewById(R.id.fl_ad);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout params for the root; with false the view is not
        // attached, which leaves attaching to the caller. The cast needs a FrameLayout root.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        return new FragmentMineBinding((FrameLayout) root);
    }
}
