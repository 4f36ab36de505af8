/*
 * Looks up the platform's status bar height resource by name and returns it in pixels.
 */
package utils

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // An id of 0 means the resource was not found, so the height is 0.
        return if (id == 0) 0 else context.resources.getDimensionPixelSize(id)
    }
}
