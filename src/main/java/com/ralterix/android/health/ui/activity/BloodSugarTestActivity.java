/*
 * Shows the blood sugar test help screen. bindContentView inflates the layout and checks its
 * required children one by one, throwing with the resource name of the first missing view.
 * initClickListeners gives the back icon, the connect-device button and the no-device panel each
 * their own TestClickActions instance, told apart by an integer. The status bar is set up in
 * initView, and BaseActivity's title bar is hidden.
 */
package com.ralterix.android.health.ui.activity;

import actions.TestClickActions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.databinding.ActivityBloodSugarTestBinding;
import com.ralterix.android.health.ui.BaseActivity;

public final class BloodSugarTestActivity extends BaseActivity {
    /** 血糖测量辅助页 binding。 */
    public ActivityBloodSugarTestBinding binding;

    public static final int DEFAULT_STATE = 0;

    /**
     * id is set before each lookup, so on failure it still holds the ID of the first missing view
     * and the exception names that view.
     */
    @Override
    public final View bindContentView() {
        View view = getLayoutInflater().inflate(2131492905, null, false);
        // 逐个查找必需的子视图，缺失时报告其资源名
        int id = 2131296693;
        // This FrameLayout, and the LinearLayout checked after llBsNoDevice, have to exist but are
        // not stored in the binding.
        if ((FrameLayout) ViewBindings.findChildViewById(view, 2131296693) != null) {
            id = 2131297628;
            ShapeLinearLayout llBsNoDevice = ViewBindings.findChildViewById(view, 2131297628);
            if (llBsNoDevice != null) {
                id = 2131297630;
                if ((LinearLayout) ViewBindings.findChildViewById(view, 2131297630) != null) {
                    id = 2131297762;
                    ImageView mustBackAny = ViewBindings.findChildViewById(view, 2131297762);
                    if (mustBackAny != null) {
                        id = 2131298257;
                        ShapeTextView stvBsTestConnectDevice = ViewBindings.findChildViewById(view, 2131298257);
                        if (stvBsTestConnectDevice != null) {
                            // Reached only when all lookups succeed; the cast assumes the inflated
                            // root is a ConstraintLayout.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ActivityBloodSugarTestBinding(root, llBsNoDevice, mustBackAny,
                                    stvBsTestConnectDevice);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public final void initView() {
        ImmersionBar ib = ImmersionBar.with(this);
        ib.statusBarDarkFont(true);
        ib.init();
    }

    /**
     * Left empty because the status bar setup happens in initView.
     */
    @Override
    public final void initImmersionBar() {
    }

    @Override
    public final void initClickListeners() {
        // Each view gets its own TestClickActions, and only the integer 0, 1 or 2 tells the
        // handlers apart.
        binding.mustBackAny.setOnClickListener(new TestClickActions(this, 0)::invoke);
        binding.stvBsTestConnectDevice.setOnClickListener(new TestClickActions(this, 1)::invoke);
        binding.llBsNoDevice.setOnClickListener(new TestClickActions(this, 2)::invoke);
    }
}
