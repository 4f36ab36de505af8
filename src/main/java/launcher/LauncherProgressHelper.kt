package launcher

import android.animation.ValueAnimator
import com.google.android.material.appbar.AnimationStep
import com.ralterix.android.ad.databinding.ActivitySplashAdBinding

/** Fills the launcher progress bar over duration ms, its icon riding on the filled end. */
class LauncherProgressHelper(val binding: ActivitySplashAdBinding) {
    fun start(duration: Long) {
        val bar = binding.launcherProgress
        ValueAnimator.ofInt(0, bar.max).apply {
            this.duration = duration
            addUpdateListener { bar.progress = it.animatedValue as Int }
            addUpdateListener(AnimationStep(2, bar, this@LauncherProgressHelper))
            start()
        }
    }
}
