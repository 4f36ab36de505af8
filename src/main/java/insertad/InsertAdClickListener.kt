/*
 * Handles the local interstitial's buttons by code; skip and close both finish the activity, and
 * unknown codes do nothing.
 */
package insertad

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.ralterix.android.ad.R
import xyz.doikki.videoplayer.player.VideoView

/** The local interstitial's buttons: 0 skip, 1 feedback, 2 mute on/off, 3 close. */
class InsertAdClickListener(private val activity: Activity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0, 3 -> activity.finish()
            1 -> Toast.makeText(activity, R.string.ad_feedback_thanks, Toast.LENGTH_SHORT).show()
            2 -> {
                val video = activity.findViewById<VideoView>(R.id.video_view)
                // Flips the player's mute state first, then picks the icon from the new state, so
                // the icon matches what the player now does.
                video.isMute = !video.isMute
                (v as ImageView).setImageResource(if (video.isMute) R.drawable.ic_ad_muted else R.drawable.ic_ad_sound)
            }
        }
    }
}
