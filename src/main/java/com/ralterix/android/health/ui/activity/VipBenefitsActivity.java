/*
 * Builds the VIP benefits screen: a benefits list, a choice between two payment channels, an
 * agreement checkbox with linked text, and a confirm button. inflateContentView checks many views
 * and keeps the used ones in binding. initView creates the adapter, sets the default payment
 * choice and starts VipBenefitsLoadTask. initListeners then wires clicks through
 * VipPayClickHandler, which gets both the activity and the binding. Observation runs in the
 * VipBenefitsViewModel's scope, while loading runs in the activity's lifecycle scope.
 */
package com.ralterix.android.health.ui.activity;

import handlers.LazyProvider;
import handlers.VipBenefitsLoadTask;
import handlers.VipBenefitsObserveTask;
import handlers.VipPayClickHandler;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import kotlin.LazyKt;
import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.android.health.R;
import com.ralterix.android.health.adapter.VipBenefitsAdapter;
import com.ralterix.android.health.databinding.ActivityVipBenefitsBinding;
import com.ralterix.android.health.ui.BaseActivity;
import com.ralterix.android.health.veiwmodel.VipBenefitsViewModel;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shared.ActivityClickHandler;

public final class VipBenefitsActivity extends BaseActivity {

    public final static int DEFAULT_CODE=0;

    public ActivityVipBenefitsBinding binding;

    /**
     * Created in initView and used in initListeners, so initView must run first or the adapter
     * assignment there throws NullPointerException.
     */
    public VipBenefitsAdapter benefitsAdapter;

    /**
     * Two lazily created view models with distinct LazyProvider codes; vipViewModel is read
     * through getVipViewModel().
     */
    public final Lazy vipViewModel=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,15));

    public final Lazy payViewModel=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,16));

    /**
     * Public mutable selection state: selectedIndex starts at 0, payChannel at "1", couponCode
     * empty.
     */
    public int selectedIndex;

    public String payChannel="1";

    public String couponCode="";

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_vip_benefits, null, false);
        // Several IDs are only checked for presence. Their views are not passed to the binding,
        // but a missing one still stops inflation with the named-ID exception.
        int i = 2131296382;
        if (ViewBindings.findChildViewById(view, 2131296382) != null) {
            i = R.id.btn_confirm;
            ShapeTextView btnConfirm = ViewBindings.findChildViewById(view, R.id.btn_confirm);
            if (btnConfirm != null) {
                i = 2131296470;
                CheckBox cbAgreement = ViewBindings.findChildViewById(view, 2131296470);
                if (cbAgreement != null) {
                    i = R.id.cb_check_ali;
                    CheckBox cbCheckAli = ViewBindings.findChildViewById(view, R.id.cb_check_ali);
                    if (cbCheckAli != null) {
                        i = R.id.cb_check_wx;
                        CheckBox cbCheckWx = ViewBindings.findChildViewById(view, R.id.cb_check_wx);
                        if (cbCheckWx != null) {
                            i = R.id.iv_back;
                            ImageView ivBack = ViewBindings.findChildViewById(view, R.id.iv_back);
                            if (ivBack != null) {
                                i = 2131297842;
                                if (ViewBindings.findChildViewById(view, 2131297842) != null) {
                                    i = 2131297864;
                                    if (ViewBindings.findChildViewById(view, 2131297864) != null) {
                                        i = 2131298071;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131298071);
                                        if (recyclerView != null) {
                                            i = R.id.rl_pay_ali;
                                            LinearLayout rlPayAli = ViewBindings.findChildViewById(view, R.id.rl_pay_ali);
                                            if (rlPayAli != null) {
                                                i = R.id.rl_pay_wx;
                                                LinearLayout rlPayWx = ViewBindings.findChildViewById(view, R.id.rl_pay_wx);
                                                if (rlPayWx != null) {
                                                    i = 2131301095;
                                                    if (ViewBindings.findChildViewById(view, 2131301095) != null) {
                                                        i = 2131301096;
                                                        if (ViewBindings.findChildViewById(view, 2131301096) != null) {
                                                            i = 2131301097;
                                                            if (ViewBindings.findChildViewById(view, 2131301097) != null) {
                                                                i = 2131301098;
                                                                if (ViewBindings.findChildViewById(view, 2131301098) != null) {
                                                                    i = 2131301099;
                                                                    if (ViewBindings.findChildViewById(view, 2131301099) != null) {
                                                                        // The root must be a ConstraintLayout, or this cast
                                                                        // throws ClassCastException.
                                                                        binding = new ActivityVipBenefitsBinding((ConstraintLayout) view, btnConfirm, cbAgreement, cbCheckAli, cbCheckWx, ivBack,
                                                                                recyclerView, rlPayAli, rlPayWx);
                                                                        return binding.getRoot();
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
        String concat="Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(concat);
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void initObservers() {
        // Tied to the view model's scope, so observation ends when that view model is cleared, not
        // at each activity lifecycle stop.
        BuildersKt.launch(ViewModelKt.getViewModelScope(getVipViewModel()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VipBenefitsObserveTask(this,null));
    }

    @Override
    public final void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();
    }

    @Override
    public final void initView() {
        super.initView();
        // A vertical LinearLayoutManager is set with the adapter so the list can render. The
        // adapter instance is kept for initListeners.
        benefitsAdapter=new VipBenefitsAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(benefitsAdapter);

        // Only the WeChat checkbox is checked here; keeping the Alipay box in step is left to the
        // click handlers.
        binding.cbCheckWx.setChecked(true);//默认选择微信支付

        // The agreement text view is not in the binding, so it is found by ID again.
        // LinkMovementMethod makes the clickable spans in the text from buildAgreementText respond
        // to taps.
        TextView tvAgreement=binding.rootView.findViewById(2131297864);
        if (tvAgreement != null) {
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if(tvAgreement!=null){
            tvAgreement.setText(getVipViewModel().buildAgreementText(this));
        }

        // Loading is launched after the adapter is attached, so results have a list to fill.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VipBenefitsLoadTask(this,null));
    }

    public final VipBenefitsViewModel getVipViewModel(){return (VipBenefitsViewModel) vipViewModel.getValue();}

    @Override
    public final void initListeners() {
        // The back icon uses a plain OnClickListener with code 13; the other controls go through
        // VipPayClickHandler.
        ActivityClickHandler viewOnClickListener=
                new ActivityClickHandler(this,13);
        binding.ivBack.setOnClickListener(viewOnClickListener);

        // Codes 0 to 3 tell apart the WeChat row, Alipay row, WeChat checkbox and Alipay checkbox.
        // The confirm button uses the other constructor, with binding first and no code.
        binding.rlPayWx.setOnClickListener(new VipPayClickHandler(this, binding, 0)::invoke);

        binding.rlPayAli.setOnClickListener(new VipPayClickHandler(this, binding, 1)::invoke);

        binding.cbCheckWx.setOnClickListener(new VipPayClickHandler(this, binding, 2)::invoke);

        binding.cbCheckAli.setOnClickListener(new VipPayClickHandler(this, binding, 3)::invoke);

        binding.btnConfirm.setOnClickListener(new VipPayClickHandler(binding, this)::invoke);

        // Depends on benefitsAdapter from initView; the object is given this activity and code 14.
        benefitsAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.a_2(this, 14));
    }

}
