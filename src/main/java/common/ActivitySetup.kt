package common

import android.app.Activity
import android.view.WindowManager

object ActivitySetup {
    /** Ad screens cover the whole screen, status bar included. */
    @JvmStatic
    fun setUp(activity: Activity) = activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
