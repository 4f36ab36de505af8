/*
 * Lists either blood sugar or blood pressure types, chosen by the boolean Intent extra
 * isBloodSugar. createContentView builds the binding by hand. initView copies the mode into
 * typeAdapter, sets the title and shows the matching description panel, then launches
 * LoadBloodSugarTypes or LoadBloodPressureTypes in the lifecycle scope. initListener wires the
 * back image.
 */
package com.ralterix.android.health.ui.activity;

import providers.LazyFactory;

import actions.LoadBloodPressureTypes;
import actions.LoadBloodSugarTypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.adapter.TypeAdapter;
import com.ralterix.android.health.databinding.ActivityBloodPressureSugarTypeBinding;
import com.ralterix.android.health.ui.BaseActivity;

import shared.ActivityClickHandler;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 血压/血糖类型页面
 */
public final class BloodPressureSugarTypeActivity extends BaseActivity {

    /**
     * Assigned only when createContentView finds every required child; later methods stop with an
     * exception if it is still null.
     */
    public ActivityBloodPressureSugarTypeBinding dataBinding;
    public final Lazy typeLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(
            this, 21));
    /**
     * Created with the activity, so initView can set its isBloodSugar flag before attaching it to
     * the RecyclerView.
     */
    public final TypeAdapter typeAdapter = new TypeAdapter();
    public boolean isBloodSugar;

    public BloodPressureSugarTypeActivity() {
        new TypeAdapter();
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent, then each required child is looked up in a fixed order.
        View inflate = getLayoutInflater().inflate(2131492900, null, false);
        // Updated before each lookup, so when one returns null the exception names that view. For
        // example, if the image is found but the next ShapeLinearLayout is not, the message
        // carries the resource name for 2131297801.
        int missingId = 2131297762;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131297762);
        if (imageView != null) {
            missingId = 2131297801;
            ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) ViewBindings.findChildViewById(inflate, 2131297801);
            if (shapeLinearLayout != null) {
                missingId = 2131297825;
                ShapeLinearLayout shapeLinearLayout2 = (ShapeLinearLayout) ViewBindings.findChildViewById(inflate, 2131297825);
                if (shapeLinearLayout2 != null) {
                    missingId = 2131297872;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131297872);
                    if (recyclerView != null) {
                        missingId = 2131297897;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131297897);
                        if (textView != null) {
                            // Built only when all five lookups succeed; the inflated root must be
                            // a LinearLayout, or the cast fails.
                            ActivityBloodPressureSugarTypeBinding activityBloodPressureSugarTypeBinding = new ActivityBloodPressureSugarTypeBinding((LinearLayout) inflate, imageView, shapeLinearLayout, shapeLinearLayout2, recyclerView, textView);
                            this.dataBinding = activityBloodPressureSugarTypeBinding;
                            LinearLayout linearLayout = activityBloodPressureSugarTypeBinding.rootView;
                            Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                            return linearLayout;
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns missingId into a readable name
        // for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    /**
     * Left empty because initView applies the status bar settings itself.
     */
    @Override
    public final void initStatusBar() {
    }

    @Override
    public final void initView() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.init();
        // Defaults to false, so an Intent without the extra shows blood pressure types.
        boolean booleanExtra = getIntent().getBooleanExtra("isBloodSugar", false);
        this.isBloodSugar = booleanExtra;
        // Copied into the adapter before any loader starts, so the adapter already holds the mode
        // when data arrives.
        this.typeAdapter.isBloodSugar = booleanExtra;
        ActivityBloodPressureSugarTypeBinding activityBloodPressureSugarTypeBinding = this.dataBinding;
        if (activityBloodPressureSugarTypeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        RecyclerView recyclerView = activityBloodPressureSugarTypeBinding.recyclerView;
        recyclerView.setAdapter(this.typeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (this.isBloodSugar) {
            activityBloodPressureSugarTypeBinding.titleView.setText("血糖类型");
            ShapeLinearLayout shapeLinearLayout = activityBloodPressureSugarTypeBinding.mustBsDescAny;
            Intrinsics.checkNotNullExpressionValue(shapeLinearLayout, "mustBsDescAny");
            // 0 is View.VISIBLE: the sugar panel is shown and the pressure panel is hidden,
            // the reverse of the pressure branch below.
            shapeLinearLayout.setVisibility(0);
            ShapeLinearLayout shapeLinearLayout2 = activityBloodPressureSugarTypeBinding.mustBpDescAny;
            Intrinsics.checkNotNullExpressionValue(shapeLinearLayout2, "mustBpDescAny");
            shapeLinearLayout2.setVisibility(View.GONE);
            // These two views are looked up with plain findViewById and may be missing, so each is
            // touched only when found; the branches swap which one is made visible.
            View findViewById = findViewById(2131297627);
            if (findViewById != null) {
                findViewById.setVisibility(0);
            }
            View findViewById2 = findViewById(2131297624);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            // Runs in the lifecycle scope, so the load ends when the activity is destroyed; the
            // return keeps the pressure setup below from also running.
            BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBloodSugarTypes(this,  null));
            return;
        }
        TextView textView = activityBloodPressureSugarTypeBinding.titleView;
        textView.setText("血压类型");
        ShapeLinearLayout shapeLinearLayout3 = activityBloodPressureSugarTypeBinding.mustBsDescAny;
        Intrinsics.checkNotNullExpressionValue(shapeLinearLayout3, "mustBsDescAny");
        shapeLinearLayout3.setVisibility(View.GONE);
        ShapeLinearLayout shapeLinearLayout4 = activityBloodPressureSugarTypeBinding.mustBpDescAny;
        Intrinsics.checkNotNullExpressionValue(shapeLinearLayout4, "mustBpDescAny");
        shapeLinearLayout4.setVisibility(0);
        View findViewById3 = findViewById(2131297627);
        if (findViewById3 != null) {
            findViewById3.setVisibility(View.GONE);
        }
        View findViewById4 = findViewById(2131297624);
        if (findViewById4 != null) {
            findViewById4.setVisibility(0);
        }
        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope2 = LifecycleOwnerKt.getLifecycleScope(this);
        // Blood pressure counterpart of the sugar loader, in the same lifecycle scope.
        BuildersKt.launch(lifecycleScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBloodPressureTypes(this, null));
    }

    @Override
    public final void initListener() {
        ActivityBloodPressureSugarTypeBinding activityBloodPressureSugarTypeBinding = this.dataBinding;
        if (activityBloodPressureSugarTypeBinding != null) {
            ImageView imageView = activityBloodPressureSugarTypeBinding.mustBackAny;
            Intrinsics.checkNotNullExpressionValue(imageView, "mustBackAny");
            // The back image is the only listener; its ActivityClickHandler is selected by the second
            // argument 10.
            imageView.setOnClickListener(new ActivityClickHandler(this, 10)::invoke);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
    }
}
