/*
 * Shows one travel memo read-only, with its title and content passed in the intent's "key_data"
 * extra as a TravelMemoBean. inflateContentView checks that the required views exist and keeps
 * them in binding, and initView fills them and wires the back icon to an ActivityClickHandler.
 */
package com.ralterix.android.health.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.ralterix.android.health.R;
import com.ralterix.android.health.bean.TravelMemoBean;
import com.ralterix.android.health.databinding.ActivityTravelMemoQueryBinding;
import com.ralterix.android.health.ui.BaseActivity;

import java.io.Serializable;

import shared.ActivityClickHandler;

public final class TravelMemoQueryActivity extends BaseActivity {

    public final static int DEFAULT_CODE=0;

    public ActivityTravelMemoQueryBinding binding;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_travel_memo_query, null, false);
        // i records the ID under test, so the exception reports the first view that is missing.
        // Two views are looked up by raw numeric IDs rather than R.id names.
        int i = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(view, R.id.iv_back);
        if (ivBack != null) {
            i = 2131298555;
            ShapeTextView tvMemoContent = ViewBindings.findChildViewById(view, 2131298555);
            if (tvMemoContent != null) {
                i = 2131298558;
                ShapeTextView tvMemoTitle = ViewBindings.findChildViewById(view, 2131298558);
                if (tvMemoTitle != null) {
                    i = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (tvTitle != null) {
                        binding = new ActivityTravelMemoQueryBinding((LinearLayout) view,
                                ivBack, tvMemoContent, tvMemoTitle, tvTitle);
                        return binding.getRoot();
                    }
                }
            }
        }
        String concat="Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(concat);
    }

    @Override
    public final void initView() {
        // Any non-TravelMemoBean or missing extra gives null, and the fields below then show empty
        // strings.
        Serializable serializableExtra=getIntent().getSerializableExtra("key_data");
        TravelMemoBean memoBean=
                serializableExtra instanceof
                        TravelMemoBean? (TravelMemoBean) serializableExtra: null;

        binding.tvTitle.setText("\u67e5\u770b\u5907\u5fd8\u5f55");
        // Code 20 picks this back-icon behaviour inside ActivityClickHandler.
        binding.ivBack.setOnClickListener(new ActivityClickHandler(this, 20)::invoke);

        // Both a null bean and a null title map to "", so the screen opens without error even
        // without data.
        String title=memoBean!=null&&memoBean.getTitle()!=null?
                memoBean.getTitle():"";
        binding.tvMemoTitle.setText(title);

        String content=memoBean!=null&&memoBean.getContent()!=null?
                memoBean.getContent():"";
        binding.tvMemoContent.setText(content);
    }

}
