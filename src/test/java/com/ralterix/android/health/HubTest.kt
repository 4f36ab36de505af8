/*
 * Checks the hub screen: where each row leads, how the user header follows sign-in and sign-out
 * when the hub returns from other screens, and the feed ad shown only to non-VIP users.
 * StubServer.data holds the user JSON for each test; hub() sets it, signs in and waits until the
 * name appears. waitFor polls up to 30 s, running 50 ms of looper time per round and sleeping 10
 * ms so other threads can post results.
 */
package com.ralterix.android.health

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity
import com.ralterix.android.health.ui.activity.BloodSugarRecordActivity
import com.ralterix.android.health.ui.activity.LoginActivity
import com.ralterix.android.health.ui.activity.MineActivity
import com.ralterix.android.health.ui.activity.SettingActivity
import com.ralterix.android.health.ui.activity.VipBenefitsActivity
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.stubs.server.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HubTest {
    @After
    fun stop() = stopKoin()

    private fun hub(vip: Boolean): MineActivity {
        StubServer.start()
        // The raw string puts vip into the JSON, so each call sets its own VIP flag.
        StubServer.data["user"] = JsonParser.parseString("""{"name":"王小明","vip":$vip}""")
        // Signing in before the hub is built makes it start in the signed-in state.
        UserDataStoreImpl(RuntimeEnvironment.getApplication()).signIn("t", "王小明")
        val hub = buildActivity(MineActivity::class.java).setup().get()
        waitFor { hub.binding.tvUserName.text.isNotEmpty() }
        // idle after the name appears runs what the load posted afterwards, such as the VIP state
        // and the ad.
        shadowOf(Looper.getMainLooper()).idle()
        return hub
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Returns the class name of the started activity; the !! and the call on nextStartedActivity
     * fail the test if nothing started or the intent has no component.
     */
    private fun opens(hub: MineActivity, row: View) = row.performClick().let { shadowOf(hub).nextStartedActivity.component!!.className }

    @Test
    fun eachRowOpensItsScreen() {
        // No server and no sign-in here; only where the rows lead is checked, as a guest.
        val hub = buildActivity(MineActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = hub.binding
        assertEquals(BloodPressureRecordActivity::class.java.name, opens(hub, b.rlBloodPressure))
        assertEquals(BloodSugarRecordActivity::class.java.name, opens(hub, b.rlBloodSugar))
        assertEquals(VipBenefitsActivity::class.java.name, opens(hub, b.btnVip))
        // The contact row starts an implicit DIAL intent, so its action is compared instead of a
        // component.
        assertEquals("android.intent.action.DIAL", b.tvContactService.performClick().let { shadowOf(hub).nextStartedActivity.action })
    }

    @Test
    fun hubShowsTheSignedInUserAndTheGuestAgainWhenItComesBack() {
        StubServer.start()
        StubServer.data["user"] = JsonParser.parseString("""{"name":"王小明","vip":false}""")
        val screen = buildActivity(MineActivity::class.java).setup()
        val hub = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = hub.binding
        assertEquals("点击登录", b.tvUserName.text.toString())
        // Mimics leaving and coming back: the hub is paused and stopped while the started screen
        // runs and finishes, then restarted and resumed, so the header update is driven from the
        // hub's return path.
        fun comeBackFrom(next: Class<out AppCompatActivity>, tap: Int) {
            val intent = shadowOf(hub).nextStartedActivity
            assertEquals(next.name, intent.component!!.className)
            screen.pause().stop()
            val other = buildActivity(next, intent).setup().get()
            other.findViewById<View>(tap).performClick()
            waitFor { other.isFinishing }
            screen.restart().resume()
        }
        b.llInfo.performClick()
        comeBackFrom(LoginActivity::class.java, R.id.btn_login)
        // The header changes only after the hub comes back and reloads, hence waitFor rather than
        // a direct check.
        waitFor { b.tvUserName.text.toString() == "王小明" }
        assertEquals("普通用户", b.tvUserState.text.toString())
        b.tvAccountSetting.performClick()
        comeBackFrom(SettingActivity::class.java, R.id.tv_logout)
        waitFor { b.tvUserName.text.toString() == "点击登录" }
        assertEquals("登录后同步健康记录", b.tvUserState.text.toString())
    }

    @Test
    fun signedInUserShowsWithTheFeedAdUnlessVip() {
        val hub = hub(vip = false)
        assertEquals("王小明", hub.binding.tvUserName.text.toString())
        assertEquals("普通用户", hub.binding.tvUserState.text.toString())
        assertEquals(View.VISIBLE, hub.binding.flAd.visibility)
        assertEquals("广告", (hub.binding.flAd.getChildAt(0) as TextView).text.toString())
        hub.binding.llInfo.performClick()
        // Once signed in, tapping the info row starts no screen.
        assertEquals(null, shadowOf(hub).nextStartedActivity)

        // A second hub in the same test; data["user"] is overwritten with vip true before it
        // loads.
        val vipHub = hub(vip = true)
        assertEquals("会员", vipHub.binding.tvUserState.text.toString())
        assertEquals(View.GONE, vipHub.binding.flAd.visibility)
        assertEquals(0, vipHub.binding.flAd.childCount)
    }
}
