/*
 * Shows the account write-off screen, which has a bold title and a single confirm button.
 * inflateContentView makes sure the button exists and wraps it in binding. initView sets the title
 * and gives the button an ActivityClickHandler with code 21. Three values (a title font, a view
 * model and a dialog-related value) are built lazily from LazyProvider codes 17 to 19.
 */
package com.ralterix.android.health.ui.activity;

import handlers.LazyProvider;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeButton;
import kotlin.LazyKt;
import com.ralterix.android.health.R;
import com.ralterix.android.health.databinding.ActivityWriteOffBinding;
import com.ralterix.android.health.ui.BaseActivity;

import shared.ActivityClickHandler;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class WriteOffActivity extends BaseActivity {

    public final static int DEFAULT_CODE=0;

    public final Lazy titleFont=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,17));

    public final Lazy writeOffViewModel=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,18));

    public ActivityWriteOffBinding binding;

    public final Lazy dialogLock=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new LazyProvider(this,19));

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_write_off,
                null,false);
        // Only one view is required. If btn_confirm is absent, the message names R.id.btn_confirm
        // and inflation fails before binding is set.
        int i = R.id.btn_confirm;
        ShapeButton btnConfirm = ViewBindings.findChildViewById(view, R.id.btn_confirm);
        if (btnConfirm == null) {
            String concat="Missing required view with ID: ".concat(view.getResources().getResourceName(i));
            throw new NullPointerException(concat);
        }

        binding = new ActivityWriteOffBinding((LinearLayout) view, btnConfirm);

        return binding.getRoot();
    }

    @Override
    public final void initView() {
        super.initView();
        // Typeface.DEFAULT_BOLD is passed with the escaped title string to the base class's
        // initTitle.
        Typeface typeface = Typeface.DEFAULT_BOLD;
        initTitle(typeface,"\u6ce8\u9500\u8d26\u53f7");
        // Code 21 selects the confirm action inside ActivityClickHandler; binding must already be
        // set by inflateContentView.
        binding.btnConfirm.setOnClickListener(new ActivityClickHandler(this,21)::invoke);
    }

}
