/*
 * Full-screen light page that switches between two visual states each time toggleLight runs, with
 * the current state kept in the lightOn flag. createContentView builds the binding by hand: it
 * checks six views and keeps four of them plus the root. initView styles the status bar and sends
 * clicks from the back button and the two switch views to ScreenLightAction with codes 0 to 2.
 */
package com.ralterix.android.health.ui.activity;

import kotlin.jvm.internal.Intrinsics;
import callbacks.ScreenLightAction;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.databinding.ActivityScreenLightBinding;
import com.ralterix.android.health.ui.BaseActivity;

import companion.SharedCompanion;

public final class ScreenLightActivity extends BaseActivity {
    /**
     * Shared companion object, created once in the static initializer below.
     */
    public static final SharedCompanion Companion;
    public ActivityScreenLightBinding binding;
    /**
     * Starts false, so the first toggleLight call takes the lit branch.
     */
    public boolean lightOn;

    static {
        Companion = new SharedCompanion(28, 0);
    }

    /** Switches between the lit and the dark screen. */
    public static final void toggleLight(ScreenLightActivity activity) {
        ActivityScreenLightBinding activityScreenLightBinding = activity.binding;
        if (activityScreenLightBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        // The flag is flipped before the views are updated, so the branch below follows the new
        // state. Example: lightOn goes from false to true, the top bar gets the first background,
        // and the two switch views trade their visibility values.
        activity.lightOn = !activity.lightOn;
        boolean lightOn = activity.lightOn;
        View tvLightOff = activityScreenLightBinding.tvLightOff;
        View ivLightSwitch = activityScreenLightBinding.ivLightSwitch;
        View ivTopBar = activityScreenLightBinding.ivTopBar;
        if (lightOn) {
            ivTopBar.setBackgroundResource(2131100728);
            ivLightSwitch.setVisibility(8);
            tvLightOff.setVisibility(0);
        } else {
            // The dark branch uses the same color resource that initView applies to the status
            // bar.
            ivTopBar.setBackgroundResource(2131099692);
            ivLightSwitch.setVisibility(0);
            tvLightOff.setVisibility(8);
        }
    }

    @Override
    public View createContentView() {
        View inflate = getLayoutInflater().inflate(2131492930, null, false);
        // missingId follows each lookup, so the exception names the first view that was not found.
        int missingId = 2131296404;
        AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296404);
        if (btnBack != null) {
            ConstraintLayout root = (ConstraintLayout) inflate;
            missingId = 2131296865;
            ShapeTextView ivLightSwitch = (ShapeTextView) ViewBindings.findChildViewById(inflate, 2131296865);
            if (ivLightSwitch != null) {
                missingId = 2131296880;
                ImageView ivTopBar = (ImageView) ViewBindings.findChildViewById(inflate, 2131296880);
                if (ivTopBar != null) {
                    missingId = 2131298237;
                    // These two views must be present in the layout, but neither is stored in the
                    // binding.
                    if (ViewBindings.findChildViewById(inflate, 2131298237) != null) {
                        missingId = 2131298314;
                        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131298314)) != null) {
                            missingId = 2131298541;
                            ShapeTextView tvLightOff = (ShapeTextView) ViewBindings.findChildViewById(inflate, 2131298541);
                            if (tvLightOff != null) {
                                this.binding = new ActivityScreenLightBinding(root, btnBack, ivLightSwitch, ivTopBar, tvLightOff);
                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        // ImmersionBar applies these settings only when init is called below, and titleBar pads
        // ivTopBar so the status bar does not cover it.
        immersionBar.statusBarColor(2131099692);
        ActivityScreenLightBinding activityScreenLightBinding = this.binding;
        if (activityScreenLightBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        immersionBar.titleBar(activityScreenLightBinding.ivTopBar);
        immersionBar.init();
        ActivityScreenLightBinding activityScreenLightBinding2 = this.binding;
        if (activityScreenLightBinding2 != null) {
            AppCompatImageView btnBack = activityScreenLightBinding2.btnBack;
            Intrinsics.checkNotNullExpressionValue(btnBack, "btnBack");
            // Code 0 is for the back button, code 1 for ivLightSwitch and code 2 for tvLightOff.
            btnBack.setOnClickListener(new ScreenLightAction(this, 0)::invoke);
            ShapeTextView ivLightSwitch = activityScreenLightBinding2.ivLightSwitch;
            Intrinsics.checkNotNullExpressionValue(ivLightSwitch, "ivLightSwitch");
            ivLightSwitch.setOnClickListener(new ScreenLightAction(this, 1)::invoke);
            ShapeTextView tvLightOff = activityScreenLightBinding2.tvLightOff;
            Intrinsics.checkNotNullExpressionValue(tvLightOff, "tvLightOff");
            tvLightOff.setOnClickListener(new ScreenLightAction(this, 2)::invoke);
            return;
        }
        // Reached only when the binding has not been set yet.
        Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
        throw null;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }
}
