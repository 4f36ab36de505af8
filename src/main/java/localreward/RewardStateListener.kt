/*
 * Controls the reward ad's overlay from the player and the countdown: playing reveals the
 * countdown, an error reveals the close button, and the countdown reaching zero also reveals it.
 */
package localreward

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.activity.LocalRewardActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/** Shows the countdown while the video plays, and the close button once the countdown ends or the video fails. */
class RewardStateListener(private val activity: LocalRewardActivity) : BaseVideoView.OnStateChangeListener {
    init {
        // Launched in the activity's lifecycle scope, so the wait ends if the activity is
        // destroyed; first suspends until remaining emits 0.
        activity.lifecycleScope.launch {
            activity.viewModel.countDown.remaining.first { it == 0 }
            activity.imageClose.visibility = View.VISIBLE
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_PLAYING -> activity.countDownContainer.visibility = View.VISIBLE
            VideoView.STATE_ERROR -> activity.imageClose.visibility = View.VISIBLE
        }
    }
}
