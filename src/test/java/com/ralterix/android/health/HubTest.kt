package com.ralterix.android.health

import android.os.Looper
import android.view.View
import android.widget.TextView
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
        StubServer.data["user"] = JsonParser.parseString("""{"name":"王小明","vip":$vip}""")
        UserDataStoreImpl(RuntimeEnvironment.getApplication()).signIn("t", "王小明")
        val hub = buildActivity(MineActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 30_000
        while (hub.binding.tvUserName.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return hub
    }

    private fun opens(hub: MineActivity, row: View) = row.performClick().let { shadowOf(hub).nextStartedActivity.component!!.className }

    @Test
    fun guestRowOpensSignInAndEachRowItsScreen() {
        val hub = buildActivity(MineActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = hub.binding
        assertEquals("点击登录", b.tvUserName.text.toString())
        assertEquals(LoginActivity::class.java.name, opens(hub, b.llInfo))
        assertEquals(BloodPressureRecordActivity::class.java.name, opens(hub, b.rlBloodPressure))
        assertEquals(BloodSugarRecordActivity::class.java.name, opens(hub, b.rlBloodSugar))
        assertEquals(VipBenefitsActivity::class.java.name, opens(hub, b.btnVip))
        assertEquals(SettingActivity::class.java.name, opens(hub, b.tvAccountSetting))
        assertEquals("android.intent.action.DIAL", b.tvContactService.performClick().let { shadowOf(hub).nextStartedActivity.action })
    }

    @Test
    fun signedInUserShowsWithTheFeedAdUnlessVip() {
        val hub = hub(vip = false)
        assertEquals("王小明", hub.binding.tvUserName.text.toString())
        assertEquals("普通用户", hub.binding.tvUserState.text.toString())
        assertEquals(View.VISIBLE, hub.binding.flAd.visibility)
        assertEquals("广告", (hub.binding.flAd.getChildAt(0) as TextView).text.toString())
        hub.binding.llInfo.performClick()
        assertEquals(null, shadowOf(hub).nextStartedActivity)

        val vipHub = hub(vip = true)
        assertEquals("会员", vipHub.binding.tvUserState.text.toString())
        assertEquals(View.GONE, vipHub.binding.flAd.visibility)
        assertEquals(0, vipHub.binding.flAd.childCount)
    }
}
