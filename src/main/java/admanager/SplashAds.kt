/*
 * Shows one splash ad with a skip countdown inside a container and tracks the splash state shared
 * through AdSplashFacade. SplashAdLoader.show marks the state SHOWING, wraps the network's view in
 * an AdObject, and adds that view and a skip label to the container. It then starts the countdown;
 * when the countdown ends, the state becomes CLOSED unless another ad follows, and afterShow runs.
 */
package admanager

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.ad.R
import com.ralterix.android.stubs.ads.AdNetwork
import splashad.SplashAdView
import splashad.SplashState
import splashview.SplashAdViewImpl

/** A shown splash ad: its view and its skip countdown. */
class AdObject(val view: View) {
    /**
     * True while no countdown is running, so end does nothing before start, and nothing after the
     * first end or after destroy.
     */
    private var ended = true
    private lateinit var tick: Runnable

    /** Counts down from seconds on skip; at 0 or on a tap on skip, onEnd runs once. */
    fun start(seconds: Int, skip: TextView, onEnd: () -> Unit) {
        var left = seconds
        ended = false
        tick = Runnable {
            // With seconds 3 the label shows 3, 2, 1 a second apart, and onEnd runs on the fourth
            // tick.
            if (left == 0) return@Runnable end(onEnd)
            skip.text = skip.context.getString(R.string.ad_skip, left--)
            view.postDelayed(tick, 1000)
        }
        skip.setOnClickListener { end(onEnd) }
        tick.run()
    }

    private fun end(onEnd: () -> Unit) {
        if (ended) return
        ended = true
        view.removeCallbacks(tick)
        onEnd()
    }

    fun destroy() {
        ended = true
        // Only start sets tick, so this check keeps destroy from failing on an ad that never
        // counted down.
        if (::tick.isInitialized) view.removeCallbacks(tick)
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

class AdLoadResult(val ad: AdObject, val platform: String)

class SplashStateHolder {
    var state = SplashState.IDLE
        private set

    fun update(state: SplashState) {
        this.state = state
    }
}

class SplashAdManager {
    val stateHolder = SplashStateHolder()
}

class SplashAdConfig {
    /**
     * A getter, so each read returns a new SplashAdViewImpl.
     */
    val splashAdView: SplashAdView get() = SplashAdViewImpl()
}

object AdSplashFacade {
    private val manager = SplashAdManager()
    private val config = SplashAdConfig()

    @JvmStatic fun splashAdManager() = manager

    @JvmStatic fun config() = config
}

object SplashAdLoader {
    const val SHOW_SECONDS = 3

    /**
     * Shows one splash ad in container for SHOW_SECONDS (or until skipped), then runs afterShow. Without
     * forNext no other ad follows, so the splash state is CLOSED before afterShow.
     */
    fun show(
        activity: FragmentActivity,
        container: ViewGroup,
        forNext: Boolean,
        afterShow: () -> Unit,
        onStart: (AdLoadResult) -> Unit,
        onSuccess: (AdLoadResult) -> Unit,
    ) {
        val state = AdSplashFacade.splashAdManager().stateHolder
        state.update(SplashState.SHOWING)
        val result = AdLoadResult(AdObject(AdNetwork.splash(activity)), AdNetwork.PLATFORM)
        onStart(result)
        container.removeAllViews()
        container.addView(result.ad.view)
        val skip = TextView(activity, null, 0, R.style.AdLabel)
        // 16dp converted to pixels; at density 2.0 this is 32 px on each side.
        val margin = (16 * activity.resources.displayMetrics.density).toInt()
        container.addView(skip, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END).apply { setMargins(margin, margin, margin, margin) })
        result.ad.start(SHOW_SECONDS, skip) {
            if (!forNext) state.update(SplashState.CLOSED)
            afterShow()
        }
        onSuccess(result)
    }
}
