/*
 * Robolectric tests of the ad module: cold and hot splash, the launcher progress icon, the local
 * interstitial and reward screens, and feed ads in express and template form. Time is driven by
 * idling the main looper for a set number of milliseconds, and image loads are awaited by polling.
 * Splash state is read through the facade's manager. Closes and renders reported to one shared
 * callback are collected into lists. Before each test the media player is given 60-second media
 * info so video views can prepare.
 */
package com.ralterix.android.ad

import adcore.AdCallback
import adcore.AdItem
import admanager.AdLoadResult
import admanager.AdSplashFacade
import admanager.LocalAdLauncher
import ads.AdLoader
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import adreward.RewardCallback
import adreward.RewardHolder
import com.google.android.material.appbar.AnimationStep
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.ad.core.splash.HotSplashAdLauncherActivity
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import com.ralterix.android.health.ui.activity.LauncherActivity
import com.ralterix.android.stubs.server.StubServer
import feedad.ExpressFeedAd
import feedad.FeedAd
import java.time.Duration
import launcher.LauncherProgressHelper
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowChoreographer
import splashad.SplashState
import splashview.SplashAdViewImpl
import xyz.doikki.videoplayer.player.VideoView

/**
 * A splash launcher that asks for two ads, records the loaded flag of each result and counts calls
 * to onSplashFinished.
 */
class TwoAdLauncher : SplashAdLauncherActivity() {
    val results = mutableListOf<Boolean>()
    var finished = 0
    override fun getTotalCount() = 2
    override fun onSplashFinished() { finished++ }
    override fun onAdResult(result: AdLoadResult, loaded: Boolean) { results += loaded }
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is read again on each access, because the manager's state moves as the splash runs.
     */
    private val state get() = AdSplashFacade.splashAdManager().stateHolder.state
    private val closed = mutableListOf<AdItem>()
    private val rendered = mutableListOf<String>()
    private val callback = object : AdCallback {
        override fun onAdClose(ad: AdItem) { closed += ad }
        // The two overloads tell template and express feed ads apart, so each recorded string
        // shows which path rendered.
        override fun onRenderSuccess(ad: FeedAd, width: Int, height: Int) { rendered += "${ad.title} $width x $height" }
        override fun onRenderSuccess(ad: ExpressFeedAd, width: Int, height: Int) { rendered += "express $width x $height" }
    }

    @Before
    fun frames() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Advances the looper clock, running every task that falls due within ms.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun binding(a: SplashAdLauncherActivity) = (a.splashAdView as SplashAdViewImpl).binding
    private fun host() = buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Polls up to 50 times. Each try idles 100 ms of looper time and sleeps 50 ms of real time so
     * background image decoding can finish. The test fails if the value is still null.
     */
    private fun waitFor(get: () -> Any?) {
        repeat(50) { get() ?: run { idle(100); Thread.sleep(50) } }
        assertTrue(get() != null)
    }

    @Test
    fun launcherShowsASplashAdThenOpensTheAccountHub() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Checks that the manifest resolves the launcher intent to LauncherActivity before the
        // test builds it.
        assertEquals(LauncherActivity::class.java.name, app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name)
        val launcher = buildActivity(LauncherActivity::class.java).setup().get()
        val container = binding(launcher).splashAdContainer
        assertEquals("广告", (container.getChildAt(0) as TextView).text)
        assertTrue((container.getChildAt(1) as TextView).text.startsWith("跳过"))
        assertEquals(SplashState.SHOWING, state)
        // After 3000 ms of looper time the splash has started the next screen, moved state to
        // CLOSED and begun finishing.
        idle(3000)
        assertEquals("com.ralterix.android.health.ui.activity.MineActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(SplashState.CLOSED, state)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun appBackInTheForegroundShowsOneHotSplashAd() {
        val screen = buildActivity(FragmentActivity::class.java).setup()
        // Nothing is started before the screen goes to the background.
        assertNull(shadowOf(app).nextStartedActivity)
        // Going through pause, stop, restart and resume stands in for leaving the app and coming
        // back. That starts the hot splash, whose intent is taken from the app's queue.
        screen.pause().stop().restart().resume()
        val hot = buildActivity(HotSplashAdLauncherActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(SplashState.SHOWING, state)
        idle(3000)
        assertTrue(hot.isFinishing)
        assertEquals(SplashState.CLOSED, state)
    }

    @Test
    fun splashShowsTotalCountAdsThenCloses() {
        val launcher = buildActivity(TwoAdLauncher::class.java).setup().get()
        // The first ad arrives during setup and the second within 3000 ms.
        assertEquals(listOf(true), launcher.results)
        idle(3000)
        assertEquals(listOf(true, true), launcher.results)
        assertEquals(1, launcher.viewModel.loadCount)
        // The splash does not finish on its own here: only the click on the skip view, child 1,
        // raises loadCount from 1 to 2 and calls onSplashFinished once.
        assertEquals(0, launcher.finished)
        (binding(launcher).splashAdContainer.getChildAt(1)).performClick()
        assertEquals(2, launcher.viewModel.loadCount)
        assertEquals(1, launcher.finished)
        assertEquals(SplashState.CLOSED, state)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun progressIconFollowsTheValue() {
        val launcher = buildActivity(LauncherActivity::class.java).setup().get()
        val binding = binding(launcher)
        // An update with value 30 is fed straight to the step with code 2, and the icon's left
        // margin must come out as 62 px.
        AnimationStep(2, binding.launcherProgress, LauncherProgressHelper(binding)).onAnimationUpdate(ValueAnimator.ofInt(30, 30).apply { setCurrentFraction(0f) })
        assertEquals(62, (binding.progressBarIcon.layoutParams as ConstraintLayout.LayoutParams).leftMargin)
    }

    @Test
    fun interstitialShowsItsTemplateAndReportsItsClose() {
        // The stub server must be running before the interstitial is launched.
        StubServer.start()
        val host = host()
        LocalAdLauncher.showInsert(host, callback)
        // showInsert only starts the activity from the host, so the test builds it from the
        // recorded intent.
        val image = buildActivity(LocalInsertAdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = image.window.decorView
        assertEquals(listOf("广告", "占位插屏广告", "了解详情"), listOf(R.id.title, R.id.description, R.id.cta_button).map { text(root, it) })
        assertTrue(root.findViewById<TextView>(R.id.logo_tag).compoundDrawablesRelative[0] != null)
        assertEquals(View.GONE, root.findViewById<View>(R.id.video_container).visibility)
        // The image must decode into a bitmap before the close button is pressed.
        waitFor { root.findViewById<ImageView>(R.id.ivAdImage).drawable as? BitmapDrawable }
        root.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(image.isFinishing)
        assertEquals(1, closed.size)

        // The video variant shows the video container and hides the close button. Skip ends the
        // screen and reports a second close.
        LocalAdLauncher.showInsert(host, callback, video = true)
        val video = buildActivity(LocalInsertAdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.video_container).visibility)
        assertEquals(View.GONE, video.findViewById<View>(R.id.btnClose).visibility)
        video.findViewById<View>(R.id.mute_button).performClick()
        assertTrue(video.findViewById<VideoView>(R.id.video_view).isMute)
        video.findViewById<View>(R.id.skip_button).performClick()
        assertTrue(video.isFinishing)
        assertEquals(2, closed.size)
    }

    @Test
    fun interstitialWithoutItsBeanFinishesAtOnce() {
        // A pending ad with no bean makes the screen finish during create, and it still reports
        // one close.
        LocalInsertAdActivity.pendingAd = AdItem()
        LocalInsertAdActivity.pendingCallback = callback
        assertTrue(buildActivity(LocalInsertAdActivity::class.java, Intent()).create().get().isFinishing)
        assertEquals(1, closed.size)
    }

    @Test
    fun rewardAdCountsDownAndReportsTheReward() {
        StubServer.start()
        val results = mutableListOf<Int>()
        val host = host()
        LocalAdLauncher.showReward(host) { results += it }
        val intent = shadowOf(host).nextStartedActivity
        val reward = buildActivity(LocalRewardActivity::class.java, intent).setup().get()
        // The countdown starts at 15 with the close icon hidden. At about 5.5 s it reads 10, and
        // after a further 10.5 s (about 16 s in all) it reads 0 and the close icon appears.
        idle(10)
        assertEquals(View.VISIBLE, reward.countDownContainer.visibility)
        assertEquals("15", reward.countDownText.text)
        assertEquals(View.GONE, reward.imageClose.visibility)
        idle(5500)
        assertEquals("10", reward.countDownText.text)
        waitFor { reward.bottomImageView.drawable as? BitmapDrawable }
        reward.bottomImageView.performClick()
        // Tapping the bottom image opens the intent's jumpUrl extra as the data of the next
        // activity.
        assertEquals(intent.getStringExtra("jumpUrl"), shadowOf(host).nextStartedActivity.dataString)
        idle(10_500)
        assertEquals("0", reward.countDownText.text)
        assertEquals(View.VISIBLE, reward.imageClose.visibility)
        reward.imageClose.performClick()
        // Closing after the countdown reports 1 once.
        assertEquals(listOf(1), results)
        assertTrue(reward.isFinishing)
    }

    @Test
    fun rewardAdWithoutAVideoReportsMinusTwo() {
        val results = mutableListOf<Int>()
        RewardHolder.callback = RewardCallback { results += it }
        // Without a video in the intent, the screen finishes during create and reports -2 through
        // RewardHolder.callback.
        assertTrue(buildActivity(LocalRewardActivity::class.java, Intent()).create().get().isFinishing)
        assertEquals(listOf(-2), results)
    }

    @Test
    fun feedAdIsRenderedIntoAContainer() {
        val activity = host()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // The default call renders the express form. Passing 0 renders the template form.
        AdLoader.loadAd(activity, container, callback)
        idle(100)
        val ad = container.getChildAt(0) as TextView
        assertEquals("广告", ad.text)
        // A positive height shows the view was laid out before the render callback reported its
        // size.
        assertTrue(ad.height > 0)
        assertEquals(listOf("express ${ad.width} x ${ad.height}"), rendered)
        AdLoader.loadAd(activity, container, callback, 0)
        idle(100)
        val view = container.getChildAt(0) as ViewGroup
        // The container still holds one child after the second load, so the template view replaced
        // the express one.
        assertEquals(1, container.childCount)
        assertEquals("广告 ${view.width} x ${view.height}", rendered[1])
        assertEquals("广告", text(view, R.id.title))
    }
}
