/*
 * Inflates item_empty with no parent and keeps only its LinearLayout root, with no child views
 * bound. The cast fails unless the layout's root is a LinearLayout.
 */
package com.ralterix.android.health.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralterix.android.health.R;

public final class ItemEmptyBinding implements ViewBinding {
    public final LinearLayout root;

    private ItemEmptyBinding(LinearLayout root) {
        this.root = root;
    }

    public static ItemEmptyBinding inflate(LayoutInflater inflater) {
        return new ItemEmptyBinding((LinearLayout) inflater.inflate(R.layout.item_empty, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
