package showad

import android.app.Activity
import android.view.ViewGroup

/** Shows a feed ad in a container; the ad module fills it in. */
open class ShowFeedAdFunction {
    open fun invoke(activity: Activity, container: ViewGroup) {}
}
