/* Stand-in: sets the real window's status bar colour and icon shade, and keeps views below it. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

public final class g {
    public static final class Params {
        public int a;
        public boolean darkFont = true;
    }

    public final Params k = new Params();
    private final Activity activity;

    g(Activity activity) {
        this.activity = activity;
    }

    public g k(boolean darkFont) {
        k.darkFont = darkFont;
        return this;
    }

    public g i(int colorRes) {
        k.a = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public g m(View titleBar) {
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        return this;
    }

    public g l(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += statusBarHeight();
            view.setLayoutParams(params);
        }
        return this;
    }

    public void e() {
        activity.getWindow().setStatusBarColor(k.a);
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(k.darkFont);
    }

    private int statusBarHeight() {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
