/*
 * Builds the settings screen, which has a back icon, a logout button and an exit button.
 * inflateContentView checks that the required views exist and stores them in binding; initView
 * then styles the status bar and hands each button a SettingClickHandler. Three view models are
 * created lazily, on first use. The logout work runs as a coroutine through launchLogout, and
 * initObservers starts SettingObserveTask in the activity's lifecycle scope.
 */
package com.ralterix.android.health.ui.activity;

import handlers.LazyProvider;
import handlers.SettingClickHandler;
import handlers.SettingLogoutTask;
import handlers.SettingObserveTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import kotlin.LazyKt;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.R;
import com.ralterix.android.health.databinding.ActivitySettingBinding;
import com.ralterix.android.health.ui.BaseActivity;
import com.ralterix.android.health.veiwmodel.LoginViewModel;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingActivity extends BaseActivity {

    /**
     * Null until inflateContentView assigns it. initView reads binding.rootView and both buttons,
     * so inflation must run first.
     */
    public ActivitySettingBinding binding;

    public final static int DEFAULT_CODE=0;

    /**
     * Each view model comes from a LazyProvider with its own integer code, and
     * LazyThreadSafetyMode.SYNCHRONIZED guards its first creation. Only loginViewModel is read in this class,
     * cast to LoginViewModel in launchLogout.
     */
    public final Lazy settingViewModel=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,11));

    public final Lazy userViewModel=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,12));

    public final Lazy loginViewModel=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,13));

    /**
     * Static, so a handler holding only the activity can start logout. The task runs in the
     * LoginViewModel's viewModelScope, not the activity's lifecycle scope, so its lifetime follows
     * the view model.
     */
    public static final void launchLogout(SettingActivity activity) {
        BuildersKt.launch(ViewModelKt.getViewModelScope((LoginViewModel) activity.loginViewModel.getValue()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingLogoutTask(activity, null));
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // i always holds the ID being checked. When a lookup returns null, control falls out of
        // the nested ifs with i still set to that ID, and the exception below names it.
        int i = 2131297762;
        ImageView ivBack = ViewBindings.findChildViewById(view, 2131297762);
        if (ivBack != null) {
            i = R.id.tv_exit;
            ShapeTextView tvExit = ViewBindings.findChildViewById(view, R.id.tv_exit);
            if (tvExit != null) {
                i = R.id.tv_logout;
                ShapeTextView tvLogout = ViewBindings.findChildViewById(view, R.id.tv_logout);
                if (tvLogout != null) {
                    binding = new ActivitySettingBinding((LinearLayout) view, tvExit, tvLogout);

                    return binding.getRoot();
                }
            }
        }
        // For example, if tv_exit is absent, i was set to R.id.tv_exit just before the failed
        // lookup, so the message ends with that view's resource name.
        String concat="Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(concat);
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void initObservers() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingObserveTask(this, null));
    }

    @Override
    public final void initImmersionBar() {super.initImmersionBar();}

    @Override
    public final void initView() {
        super.initView();
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.init();

        // The binding is built without the back icon, so it is looked up again by the same numeric
        // ID from the root view. The null check keeps a missing view from throwing here.
        View ivBack = binding.rootView.findViewById(2131297762);
        if (ivBack != null) {
            ivBack.setOnClickListener(new SettingClickHandler(this,1)::invoke);
        }
        // Logout and exit share SettingClickHandler; the second argument (2 or 3, with 1 for back)
        // tells the calls apart.
        binding.tvLogout.setOnClickListener(new SettingClickHandler(this,2)::invoke);
        binding.tvExit.setOnClickListener(new SettingClickHandler(this,3)::invoke);
    }

}
