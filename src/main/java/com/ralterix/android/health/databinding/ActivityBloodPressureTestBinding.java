/*
 * Holds the views of a four-step screen: an image and a text for each of steps one to four, a
 * shape text for steps one to three and a row for step four. It also holds a back image, a
 * description image and text, and a start shape text and row. The caller builds every view and
 * passes it in, and getRoot is the only way to reach the scrolling root.
 */
package com.ralterix.android.health.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

public final class ActivityBloodPressureTestBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ImageView mustBackAny, mustBpStep1Iv, mustBpStep2Iv, mustDescAny, mustBpStep3Iv, mustBpStep4Iv;
    public final TextView mustBpStep1Tv, mustBpStep2Tv, mustDescTv, mustBpStep3Tv, mustBpStep4Tv;
    public final ShapeTextView mustBpStep1Stv, mustBpStep2Stv, mustBpStep3Stv, mustStartAny;
    public final LinearLayout mustBpStep4Ll, mustStartLl;

    /**
     * Arguments are positional and many share a type, so the call must follow this order exactly.
     * For example, mustDescTv comes before mustDescAny here, unlike in the field list, and
     * swapping two ImageView arguments would compile yet bind the wrong view.
     */
    public ActivityBloodPressureTestBinding(NestedScrollView rootView, ImageView mustBackAny, ImageView mustBpStep1Iv,
            TextView mustBpStep1Tv, ShapeTextView mustBpStep1Stv, ImageView mustBpStep2Iv, TextView mustBpStep2Tv,
            ShapeTextView mustBpStep2Stv, TextView mustDescTv, ImageView mustDescAny, ImageView mustBpStep3Iv,
            TextView mustBpStep3Tv, ShapeTextView mustBpStep3Stv, ImageView mustBpStep4Iv, TextView mustBpStep4Tv,
            LinearLayout mustBpStep4Ll, ShapeTextView mustStartAny, LinearLayout mustStartLl) {
        this.rootView = rootView;
        this.mustBackAny = mustBackAny;
        this.mustBpStep1Iv = mustBpStep1Iv;
        this.mustBpStep1Tv = mustBpStep1Tv;
        this.mustBpStep1Stv = mustBpStep1Stv;
        this.mustBpStep2Iv = mustBpStep2Iv;
        this.mustBpStep2Tv = mustBpStep2Tv;
        this.mustBpStep2Stv = mustBpStep2Stv;
        this.mustDescTv = mustDescTv;
        this.mustDescAny = mustDescAny;
        this.mustBpStep3Iv = mustBpStep3Iv;
        this.mustBpStep3Tv = mustBpStep3Tv;
        this.mustBpStep3Stv = mustBpStep3Stv;
        this.mustBpStep4Iv = mustBpStep4Iv;
        this.mustBpStep4Tv = mustBpStep4Tv;
        this.mustBpStep4Ll = mustBpStep4Ll;
        this.mustStartAny = mustStartAny;
        this.mustStartLl = mustStartLl;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
