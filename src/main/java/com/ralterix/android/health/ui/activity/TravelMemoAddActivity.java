/*
 * Shows a form with a title field and a content field, used both to add a travel memo and to edit
 * one. The intent's "page_type" extra chooses the mode and the screen heading. "key_data" may
 * carry a TravelMemoBean, whose title and content fill the fields in edit mode. The back and save
 * buttons are given TravelMemoAddClickHandler instances that hold this activity, so they can read
 * pageType, memoBean and the edited text.
 */
package com.ralterix.android.health.ui.activity;

import handlers.LazyProvider;
import handlers.TravelMemoAddClickHandler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import kotlin.LazyKt;
import com.ralterix.android.health.R;
import com.ralterix.android.health.bean.TravelMemoBean;
import com.ralterix.android.health.databinding.ActivityTravelMemoAddBinding;
import com.ralterix.android.health.ui.BaseActivity;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class TravelMemoAddActivity extends BaseActivity {

    public final static int DEFAULT_CODE=0;

    //0新增备忘录，1编辑备忘录
    public int pageType;

    public ActivityTravelMemoAddBinding binding;

    public final Lazy resourceLock= LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new LazyProvider(this,14));

    /**
     * Null when "key_data" is absent or is not a TravelMemoBean. Edit mode still works then and
     * shows empty fields.
     */
    public TravelMemoBean memoBean;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_travel_memo_add, null, false);
        // i follows each lookup, so a missing view is reported by the ID that failed, not by the
        // last ID in the chain.
        int i = R.id.et_memo_content;
        AppCompatEditText etMemoContent = ViewBindings.findChildViewById(view, R.id.et_memo_content);
        if (etMemoContent != null) {
            i = R.id.et_memo_title;
            AppCompatEditText etMemoTitle = ViewBindings.findChildViewById(view, R.id.et_memo_title);
            if (etMemoTitle != null) {
                i = R.id.iv_back;
                ImageView ivBack = ViewBindings.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    i = R.id.tv_memo_save;
                    ShapeTextView tvMemoSave = ViewBindings.findChildViewById(view, R.id.tv_memo_save);
                    if (tvMemoSave != null) {
                        i = R.id.tv_title;
                        TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (tvTitle != null) {
                            binding = new ActivityTravelMemoAddBinding((LinearLayout) view,
                                    etMemoContent, etMemoTitle, ivBack, tvMemoSave, tvTitle);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String concat="Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(concat);
    }

    @Override
    public final void initView() {
        // Both handlers share one class and are told apart by the second argument. They are
        // attached before the extras are read, but they only read pageType and memoBean when
        // clicked.
        binding.ivBack.setOnClickListener(new TravelMemoAddClickHandler(this, 0)::invoke);
        binding.tvMemoSave.setOnClickListener(new TravelMemoAddClickHandler(this, 1)::invoke);

        // Defaults to 0 (add) when the extra is missing.
        pageType=getIntent().getIntExtra("page_type",0);
        Serializable serializableExtra=getIntent().getSerializableExtra("key_data");
        memoBean=serializableExtra instanceof
                TravelMemoBean? (TravelMemoBean) serializableExtra: null;

        String titleText="\u65b0\u589e\u5907\u5fd8\u5f55";
        // Any nonzero value picks the second heading. Prefilling below needs exactly 1, so a
        // page_type of 2 shows the edit heading with empty fields.
        if(pageType!=0){
            titleText="\u7f16\u8f91\u5907\u5fd8\u5f55";
        }
        binding.tvTitle.setText(titleText);

        if(pageType==1){
            // A missing bean or a null title both fall back to "", so setText never gets null.
            // Content is handled the same way below.
            String title=memoBean!=null&&memoBean.getTitle()!=null?
                    memoBean.getTitle():"";
            binding.etMemoTitle.setText(title);

            String content=memoBean!=null&&memoBean.getContent()!=null?
                    memoBean.getContent():"";
            binding.etMemoContent.setText(content);
        }
    }
}
