/* Stand-in for the analytics service, which can't be had: it logs each page that a screen reports. */
package tracking

import android.app.Activity
import android.util.Log

object PageTracker {
    @JvmStatic
    fun track(mask: Int, activity: Activity, event: Any?, extra: Any?) {
        Log.d("PageTracker", "page ${activity.javaClass.simpleName}")
    }
}
