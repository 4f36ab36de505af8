/*
 * Plays a rewarded video whose URL and options come from the launching Intent, and shows a
 * countdown while it plays. If the URL is missing or empty, it reports -2 to the RewardHolder
 * callback and finishes at once. Otherwise it configures and starts the VideoView, wires the
 * close, state and jump listeners, and starts the CountDownViewModel timer. Remaining seconds are
 * collected into the countdown text, and the pause, resume and destroy lifecycle callbacks are
 * forwarded to the player.
 */
package com.ralterix.android.ad.activity

import adlog.LogManager
import adreward.RewardHolder
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import click.CloseClickListener
import com.ralterix.android.ad.R
import com.ralterix.android.ad.core.reward.CountDownViewModel
import common.ActivitySetup
import jump.JumpClickListener
import kotlinx.coroutines.launch
import localreward.RewardStateListener
import player.VideoPlayerFactory
import task.LoadImageRunnable
import xyz.doikki.videoplayer.player.VideoView

class LocalRewardActivity : FragmentActivity() {

    /**
     * These public lateinit views are assigned in onCreate before the URL check, so the lifecycle
     * callbacks can use them even when the activity finishes immediately; reading one before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var videoView: VideoView

    lateinit var countDownContainer: ViewGroup

    lateinit var countDownText: TextView

    lateinit var bottomImageView: ImageView

    lateinit var imageClose: ImageView

    val viewModel: CountDownViewModel by viewModels()

    /**
     * Passing 0, 0 removes the exit animation for every finish call, including the one on the
     * missing-URL path.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.setUp(this)
        setContentView(R.layout.activity_jhad_local_reward)

        videoView = findViewById(R.id.videoView)
        countDownContainer = findViewById(R.id.countdown_container)
        countDownText = findViewById(R.id.countdown_text)
        bottomImageView = findViewById(R.id.bottom_image)
        imageClose = findViewById(R.id.image_close)

        val videoUrl = intent.getStringExtra("videoUrl")
        if (!videoUrl.isNullOrEmpty()) {
            // Defaults when an extra is absent: looping on, sound on, and a 10-second countdown.
            val loop = intent.getBooleanExtra("loop_player", true)
            val isMute = intent.getBooleanExtra("is_mute", false)
            val countdown = intent.getIntExtra("countdown_time", 10)
            val jumpType = intent.getStringExtra("jumpType")
            val jumpUrl = intent.getStringExtra("jumpUrl")
            val imageUrl = intent.getStringExtra("imageUrl")

            // --- 播放器初始化 ---
            try {
                // Only player setup is inside the try, so a playback error is logged and the rest
                // of the screen setup and the countdown still run.
                videoView.apply {
                    setPlayerFactory(VideoPlayerFactory(0))
                    setUrl(videoUrl)
                    setLooping(loop)
                    setMute(isMute)
                    start()
                }
            } catch (e: Exception) {
                val logger = LogManager.logger
                logger.tag("CJAdSdk.AdLoad.Reward")
                logger.e(e, "Local Reward Play error.", arrayOf<Any>())
            }

            // --- UI 状态初始化 ---
            countDownContainer.visibility = View.GONE
            imageClose.visibility = View.GONE

            // The same activity instance is handed to the close, state and jump listeners, which
            // can reach its public view fields.
            imageClose.setOnClickListener(CloseClickListener(this, 2))

            videoView.setOnStateChangeListener(RewardStateListener(this))

            // --- 底图加载与跳转 ---
            if (!imageUrl.isNullOrEmpty()) {
                // The image load is posted on the view's handler to run 1000 ms later. The click
                // handler is set only when an image URL exists, so without one the bottom image
                // has no jump action.
                bottomImageView.postDelayed(LoadImageRunnable(this, imageUrl, 17), 1000)
                bottomImageView.setOnClickListener(
                    JumpClickListener(
                        2,
                        this,
                        jumpType,
                        jumpUrl
                    )
                )
            }

            // Back press does nothing on the reward page
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                // The callback is enabled and does nothing, so back presses are swallowed. It is
                // registered only when a video is playing.
                override fun handleOnBackPressed() {}
            })

            // The timer starts from the Intent value, for example 10, and the started flag is set
            // once it is running.
            viewModel.countDown.start(countdown)
            viewModel.started = true
        } else {
            // The safe call skips reporting when no callback is registered, and the activity still
            // closes.
            RewardHolder.callback?.onResult(-2)
            finish()
        }

        // This collection runs in both branches and is cancelled with the activity's lifecycle.
        // Each emitted value replaces the text, so 7 shows as "7".
        lifecycleScope.launch {
            viewModel.countDown.remaining.collect { seconds ->
                countDownText.text = seconds.toString()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released on destroy so it does not outlive the activity.
        videoView.release()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

}
