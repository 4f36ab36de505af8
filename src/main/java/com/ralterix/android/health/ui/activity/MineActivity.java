/*
 * Shows the user's profile page, with a custom title bar padded below the status bar, eight
 * clickable entries and an ad container. Each entry is wired to its own MineAction instance with a
 * distinct code. Data loading runs as a MineLoader coroutine in the activity's lifecycle scope.
 * The ad container is filled in initView and again in onAdShown, and it is hidden and emptied in
 * onAdRemoved. checkLoginAndNavigate reads the user data store and opens the login screen when a
 * login is needed.
 */
package com.ralterix.android.health.ui.activity;

import providers.LazyFactory;
import callbacks.MineAction;
import callbacks.MineLoader;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.databinding.FragmentMineBinding;
import com.ralterix.android.health.ui.BaseActivity;
import com.ralterix.android.repository.datastore.UserDataStoreImpl;

import utils.ScreenUtils;

import ads.AdLoader;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MineActivity extends BaseActivity {
    public FragmentMineBinding binding;
    /**
     * The data store is created once, on first use, with synchronized lazy initialization.
     */
    public final Lazy userDataStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyFactory(this, 10));

    /** Opens the login screen when the user has to log in; returns whether it did. */
    public static final boolean checkLoginAndNavigate(MineActivity mineActivity) {
        // needsLogin returns a nullable Boolean, and a null result counts as needing login.
        // Example: null or true starts LoginActivity and returns true, and only false returns
        // false without navigating.
        Boolean loginRequired = ((UserDataStoreImpl) mineActivity.userDataStore.getValue()).needsLogin();
        if (loginRequired == null || loginRequired.booleanValue()) {
            mineActivity.startActivity(new Intent(mineActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public View createContentView() {
        // Inflated with no parent, and the binding is stored before returning so that initView and
        // the ad callbacks can reach it.
        FragmentMineBinding mineBinding = FragmentMineBinding.inflate(getLayoutInflater(), null);
        this.binding = mineBinding;
        FrameLayout root = mineBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Requests dark status bar text and icons, and the setting takes effect only when init is
        // called next.
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public void initView() {
        super.initView();
        FragmentMineBinding fragmentMineBinding = this.binding;
        if (fragmentMineBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        // Top padding equal to the status bar height keeps the custom title bar's content out from
        // under the status bar, since isTitleBarEnabled turns off the base title bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        fragmentMineBinding.clTitleBar.setPadding(0, statusBarHeight, 0, 0);
        LinearLayout llInfo = fragmentMineBinding.llInfo;
        Intrinsics.checkNotNullExpressionValue(llInfo, "llInfo");
        // Codes 1 to 8 tell MineAction which entry was tapped, and each view gets its own
        // instance.
        llInfo.setOnClickListener(new MineAction(this, 1)::invoke);
        LinearLayout tvContactService = fragmentMineBinding.tvContactService;
        Intrinsics.checkNotNullExpressionValue(tvContactService, "tvContactService");
        tvContactService.setOnClickListener(new MineAction(this, 2)::invoke);
        LinearLayout tvAccountSetting = fragmentMineBinding.tvAccountSetting;
        Intrinsics.checkNotNullExpressionValue(tvAccountSetting, "tvAccountSetting");
        tvAccountSetting.setOnClickListener(new MineAction(this, 3)::invoke);
        LinearLayout tvFeedBack = fragmentMineBinding.tvFeedBack;
        Intrinsics.checkNotNullExpressionValue(tvFeedBack, "tvFeedBack");
        tvFeedBack.setOnClickListener(new MineAction(this, 4)::invoke);
        LinearLayout tvAboutUs = fragmentMineBinding.tvAboutUs;
        Intrinsics.checkNotNullExpressionValue(tvAboutUs, "tvAboutUs");
        tvAboutUs.setOnClickListener(new MineAction(this, 5)::invoke);
        TextView btnVip = fragmentMineBinding.btnVip;
        Intrinsics.checkNotNullExpressionValue(btnVip, "btnVip");
        btnVip.setOnClickListener(new MineAction(this, 6)::invoke);
        FrameLayout rlBloodPressure = fragmentMineBinding.rlBloodPressure;
        Intrinsics.checkNotNullExpressionValue(rlBloodPressure, "rlBloodPressure");
        rlBloodPressure.setOnClickListener(new MineAction(this, 7)::invoke);
        FrameLayout rlBloodSugar = fragmentMineBinding.rlBloodSugar;
        Intrinsics.checkNotNullExpressionValue(rlBloodSugar, "rlBloodSugar");
        rlBloodSugar.setOnClickListener(new MineAction(this, 8)::invoke);
        FrameLayout flAd = fragmentMineBinding.flAd;
        Intrinsics.checkNotNullExpressionValue(flAd, "flAd");
        // An ad is loaded into flAd once all the click handlers are wired.
        AdLoader.loadAd(this, flAd, null, 28);
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void loadData() {
        // lifecycleScope cancels the loader when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MineLoader(this, null));
    }

    @Override
    public void onAdRemoved() {
        FragmentMineBinding fragmentMineBinding = this.binding;
        if (fragmentMineBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        FrameLayout flAd = fragmentMineBinding.flAd;
        Intrinsics.checkNotNullExpressionValue(flAd, "flAd");
        // The container is hidden and then emptied, so no leftover ad view remains when onAdShown
        // loads a new one.
        flAd.setVisibility(View.GONE);
        FragmentMineBinding fragmentMineBinding2 = this.binding;
        if (fragmentMineBinding2 != null) {
            fragmentMineBinding2.flAd.removeAllViews();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
    }

    @Override
    public void onAdShown() {
        FragmentMineBinding fragmentMineBinding = this.binding;
        if (fragmentMineBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
        FrameLayout flAd = fragmentMineBinding.flAd;
        Intrinsics.checkNotNullExpressionValue(flAd, "flAd");
        // Makes the container visible again and reloads an ad into it with the same arguments used
        // in initView.
        flAd.setVisibility(0);
        FragmentMineBinding fragmentMineBinding2 = this.binding;
        if (fragmentMineBinding2 != null) {
            AdLoader.loadAd(this, fragmentMineBinding2.flAd, null, 28);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
            throw null;
        }
    }
}
