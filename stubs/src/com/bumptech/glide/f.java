/* Stand-in: short-named view helpers that no package serves (click listener, hide). */
package com.bumptech.glide;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class f {
    public static void A(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(onClick::invoke);
    }

    public static void u(View view) {
        view.setVisibility(View.GONE);
    }
}
