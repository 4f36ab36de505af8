/*
 * Shows the blood sugar device search screen. bindContentView inflates the layout and builds the
 * binding by hand, failing fast if a view is missing. initData then calls startDeviceSearch, which
 * puts the views into the searching state, starts the three loading-dot animations and launches
 * DeviceSearchTask in the lifecycle scope. The back icon, the connect button and the no-device
 * panel each send clicks to their own DeviceClickActions instance, told apart by an integer.
 * onDestroy stops the dot animations, and every method that touches binding depends on
 * bindContentView having run first.
 */
package com.ralterix.android.health.ui.activity;

import actions.DeviceClickActions;
import actions.DeviceSearchTask;

import kotlinx.coroutines.Dispatchers;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.R;
import com.ralterix.android.health.databinding.ActivityBloodSugarDeviceBinding;
import com.ralterix.android.health.ui.BaseActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.allen.library.shape.AttributeSetData;
import com.allen.library.shape.ShapeBuilder;

/**
 * 「连接血糖设备」页，进入后展示设备搜索动画。
 */
public final class BloodSugarDeviceActivity extends BaseActivity {

    public final int maxRetries = 3;

    /** 页面 ViewBinding。 */
    public ActivityBloodSugarDeviceBinding binding;

    public static final int DEFAULT_STATE = 0;

    public int pendingState;

    /**
     * Inflates the layout by its raw ID and checks each required child in a fixed order. id is
     * updated before each lookup, so when a view is missing it still holds that view's ID and the
     * exception names exactly the first missing view.
     */
    @Override
    public final View bindContentView() {
        // With a null parent and attachToRoot false, the layout's own root is returned, and it is
        // cast to ConstraintLayout once all checks pass.
        View view = getLayoutInflater().inflate(2131492904, null, false);
        // 逐个查找必需的子视图，缺失时报告其资源名
        int id = 2131296691;
        // This FrameLayout, and the LinearLayout at the third check, only have to exist; neither
        // is kept in the binding.
        if ((FrameLayout) ViewBindings.findChildViewById(view, 2131296691) != null) {
            id = 2131296824;
            ImageView ivBsDevice = ViewBindings.findChildViewById(view, 2131296824);
            if (ivBsDevice != null) {
                id = 2131297625;
                if ((LinearLayout) ViewBindings.findChildViewById(view, 2131297625) != null) {
                    id = 2131297628;
                    ShapeLinearLayout llBsNoDevice = ViewBindings.findChildViewById(view, 2131297628);
                    if (llBsNoDevice != null) {
                        id = 2131297645;
                        LinearLayout llLoadingDot = ViewBindings.findChildViewById(view, 2131297645);
                        if (llLoadingDot != null) {
                            id = 2131297762;
                            ImageView mustBackAny = ViewBindings.findChildViewById(view, 2131297762);
                            if (mustBackAny != null) {
                                id = 2131298256;
                                ShapeTextView stvBsDeviceConnect = ViewBindings.findChildViewById(view, 2131298256);
                                if (stvBsDeviceConnect != null) {
                                    id = 2131298433;
                                    TextView tvBsDeviceStatus = ViewBindings.findChildViewById(view, 2131298433);
                                    if (tvBsDeviceStatus != null) {
                                        id = 2131298543;
                                        TextView tvLoadingDot1 = ViewBindings.findChildViewById(view, 2131298543);
                                        if (tvLoadingDot1 != null) {
                                            id = 2131298544;
                                            TextView tvLoadingDot2 = ViewBindings.findChildViewById(view, 2131298544);
                                            if (tvLoadingDot2 != null) {
                                                id = 2131298545;
                                                TextView tvLoadingDot3 = ViewBindings.findChildViewById(view, 2131298545);
                                                if (tvLoadingDot3 != null) {
                                                    // Reached only when every lookup succeeded; the cast
                                                    // assumes the layout's root is a ConstraintLayout.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new ActivityBloodSugarDeviceBinding(root, ivBsDevice,
                                                            llBsNoDevice, llLoadingDot, mustBackAny, stvBsDeviceConnect,
                                                            tvBsDeviceStatus, tvLoadingDot1, tvLoadingDot2, tvLoadingDot3);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the loading-dot container is absent, the chain stops right after id was set
        // to its ID, so getResourceName reports that view's name; the method never returns without
        // a binding.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 设备搜索页使用固定背景，不使用 BaseActivity 的标题栏结构。
     *
     * @return false，隐藏基类标题栏
     */
    @Override
    public final boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Left empty because the status bar is set up in initView.
     */
    @Override
    public final void initImmersionBar() {
    }

    /**
     * 开启沉浸式状态栏。
     */
    @Override
    public final void initView() {
        // The builder settings take effect only when init() is called, so init() comes last.
        ImmersionBar ib = ImmersionBar.with(this);
        ib.statusBarDarkFont(true);
        ib.init();
    }

    /**
     * The search starts as soon as data initialisation runs, with no user action needed.
     */
    @Override
    public final void initData() {
        startDeviceSearch();
    }

    @Override
    public final void onDestroy() {
        // All three dots run the one Animation instance started in startDeviceSearch, so each view
        // is cleared separately.
        super.onDestroy();
        // 停止动画
        binding.tvLoadingDot1.clearAnimation();
        binding.tvLoadingDot2.clearAnimation();
        binding.tvLoadingDot3.clearAnimation();
    }

    @Override
    public final void initClickListeners() {
        // Each click target gets its own DeviceClickActions built with this activity, and only the
        // integer 0, 1 or 2 tells the three handlers apart.
        binding.mustBackAny.setOnClickListener(new DeviceClickActions(this, 0)::invoke);

        binding.stvBsDeviceConnect.setOnClickListener(new DeviceClickActions(this, 1)::invoke);

        binding.llBsNoDevice.setOnClickListener(new DeviceClickActions(this, 2)::invoke);
    }

    /**
     * 切换到搜索状态并启动搜索动画。
     */
    public final void startDeviceSearch() {
        // 更新内容
        binding.ivBsDevice.setImageResource(2131231263);
        binding.tvBsDeviceStatus.setText("血糖设备搜索中");

        // 设置搜索状态按钮
        ShapeTextView confirmButton = binding.stvBsDeviceConnect;
        confirmButton.setText("确认连接");
        // getAttributeSetData may return null, and then the fill color is left unchanged.
        AttributeSetData shapeBuilder = confirmButton.getAttributeSetData();
        if (shapeBuilder != null) {
            // The ARGB string has alpha 0x4D, about 30% opacity, which gives the button a faded
            // fill while it is disabled.
            shapeBuilder.solidColor = Color.parseColor("#4D3EC2AE");
        }

        // applyShape redraws the button from the attribute data, so the new solid color shows only
        // after this call.
        ShapeBuilder applyBuilder = confirmButton.getShapeBuilder();
        if (applyBuilder != null) {
            applyBuilder.applyShape(confirmButton, confirmButton.getAttributeSetData());
        }

        // While the search runs, the connect button stays visible but cannot be clicked.
        confirmButton.setEnabled(false);
        confirmButton.setVisibility(View.VISIBLE);

        // 隐藏无设备布局，显示动画
        binding.llBsNoDevice.setVisibility(View.GONE);
        binding.llLoadingDot.setVisibility(View.VISIBLE);

        // A single Animation is loaded and shared by all three dots, so they start together.
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_in_out);
        binding.tvLoadingDot1.startAnimation(scaleAnimation);
        binding.tvLoadingDot2.startAnimation(scaleAnimation);
        binding.tvLoadingDot3.startAnimation(scaleAnimation);
        // DeviceSearchTask runs on the main dispatcher in the activity's lifecycle scope, which
        // cancels it when the activity is destroyed; each call to this method launches a new task.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new DeviceSearchTask(this, null));
    }


}
