/* Stand-in: the status-bar helper's entry point, which no package serves under this name. */
package com.gyf.immersionbar;

import android.app.Activity;

public final class m_2 {
    public static final m_2 a = new m_2();

    public g b(Activity activity) {
        return new g(activity);
    }
}
