/*
 * Shows a fixed blood pressure measurement screen built from one inflated layout.
 * createContentView binds seventeen required child views inside a NestedScrollView root, and
 * initView applies the status bar settings. initListener attaches a TestClickHandler to the back,
 * description and start views. No data is loaded here; beyond layout and status bar, every action
 * goes through those three handlers.
 */
package com.ralterix.android.health.ui.activity;

import actions.TestClickHandler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import kotlin.jvm.internal.Intrinsics;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.databinding.ActivityBloodPressureTestBinding;
import com.ralterix.android.health.ui.BaseActivity;

/**
 * 血压测量
 */
public final class BloodPressureTestActivity extends BaseActivity {

    /**
     * Assigned only when createContentView finds every required child; initListener stops with an
     * exception if it is still null.
     */
    public ActivityBloodPressureTestBinding dataBinding;

    @Override
    public final View createContentView() {
        // Inflated with a null parent and attachToRoot false, so the root gets no parent layout
        // params and is returned unattached.
        View inflate = getLayoutInflater().inflate(2131492901, null, false);
        // Holds the id being looked up next; when a lookup fails it is still that id, so the
        // exception below names the first missing view.
        int missingId = 2131297762;
        // Each nested check depends on the one before it: the first null result skips all later
        // lookups and falls through to the exception.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131297762);
        if (imageView != null) {
            missingId = 2131297802;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131297802);
            if (imageView2 != null) {
                missingId = 2131297803;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131297803);
                if (textView != null) {
                    missingId = 2131297804;
                    ShapeTextView shapeTextView = (ShapeTextView) ViewBindings.findChildViewById(inflate, 2131297804);
                    if (shapeTextView != null) {
                        missingId = 2131297812;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, 2131297812);
                        if (imageView3 != null) {
                            missingId = 2131297813;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131297813);
                            if (textView2 != null) {
                                missingId = 2131297814;
                                ShapeTextView shapeTextView2 = (ShapeTextView) ViewBindings.findChildViewById(inflate, 2131297814);
                                if (shapeTextView2 != null) {
                                    missingId = 2131297840;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131297840);
                                    if (textView3 != null) {
                                        missingId = 2131297841;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, 2131297841);
                                        if (imageView4 != null) {
                                            missingId = 2131297868;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, 2131297868);
                                            if (imageView5 != null) {
                                                missingId = 2131297869;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131297869);
                                                if (textView4 != null) {
                                                    missingId = 2131297870;
                                                    ShapeTextView shapeTextView3 = (ShapeTextView) ViewBindings.findChildViewById(inflate, 2131297870);
                                                    if (shapeTextView3 != null) {
                                                        missingId = 2131297876;
                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, 2131297876);
                                                        if (imageView6 != null) {
                                                            missingId = 2131297877;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131297877);
                                                            if (textView5 != null) {
                                                                missingId = 2131297878;
                                                                // Two LinearLayouts are required as well; a null for
                                                                // either fails the whole binding just like the image
                                                                // and text views.
                                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131297878);
                                                                if (linearLayout != null) {
                                                                    missingId = 2131297884;
                                                                    ShapeTextView shapeTextView4 = (ShapeTextView) ViewBindings.findChildViewById(inflate, 2131297884);
                                                                    if (shapeTextView4 != null) {
                                                                        missingId = 2131297887;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131297887);
                                                                        if (linearLayout2 != null) {
                                                                            // Only after all seventeen lookups succeed is the
                                                                            // root cast to NestedScrollView; a layout with any
                                                                            // other root type fails this cast.
                                                                            NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                                            // The constructor takes the root first and then the
                                                                            // children in the same order they were looked up.
                                                                            this.dataBinding = new ActivityBloodPressureTestBinding(nestedScrollView, imageView, imageView2, textView, shapeTextView, imageView3, textView2, shapeTextView2, textView3, imageView4, imageView5, textView4, shapeTextView3, imageView6, textView5, linearLayout, shapeTextView4, linearLayout2);
                                                                            Intrinsics.checkNotNullExpressionValue(nestedScrollView, "getRoot(...)");
                                                                            return nestedScrollView;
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
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns missingId into a readable name for
        // the NullPointerException message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns false to BaseActivity's full-screen query, as the other activities here do.
     */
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

    /**
     * Only status bar setup happens here; the screen needs no data or adapter.
     */
    @Override
    public final void initView() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public final void initListener() {
        ActivityBloodPressureTestBinding activityBloodPressureTestBinding = this.dataBinding;
        if (activityBloodPressureTestBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        // The back, description and start views each get their own TestClickHandler, differing
        // only in the second argument 0, 1 or 2.
        ImageView imageView = activityBloodPressureTestBinding.mustBackAny;
        Intrinsics.checkNotNullExpressionValue(imageView, "mustBackAny");
        imageView.setOnClickListener(new TestClickHandler(this, 0)::invoke);
        ImageView imageView2 = activityBloodPressureTestBinding.mustDescAny;
        Intrinsics.checkNotNullExpressionValue(imageView2, "mustDescAny");
        imageView2.setOnClickListener(new TestClickHandler(this, 1)::invoke);
        ShapeTextView shapeTextView = activityBloodPressureTestBinding.mustStartAny;
        Intrinsics.checkNotNullExpressionValue(shapeTextView, "mustStartAny");
        shapeTextView.setOnClickListener(new TestClickHandler(this, 2)::invoke);
    }
}
