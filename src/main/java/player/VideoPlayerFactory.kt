/*
 * Picks the ad video player per factory code; a code other than 0 throws only when a player is
 * created, not when the factory is built.
 */
package player

import android.content.Context
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.AndroidMediaPlayer
import xyz.doikki.videoplayer.player.PlayerFactory

/** The ad videos' player: 0 the system MediaPlayer. */
class VideoPlayerFactory(private val code: Int) : PlayerFactory<AbstractPlayer>() {
    override fun createPlayer(context: Context): AbstractPlayer = when (code) {
        0 -> AndroidMediaPlayer(context)
        else -> throw IllegalArgumentException("player $code")
    }
}
