/*
 * Robolectric tests of the account screens: logging out and exiting from settings, account
 * write-off, the VIP plan screen with its agreement check and pay channels, and adding, editing
 * and viewing travel memos. Each test starts the stub server and snapshots its user entry.
 * Teardown puts the entry back, so a write-off cannot leak into the next test, and then stops
 * Koin. Screens are opened with an explicit component name. Asynchronous results are awaited by
 * idling the main looper until a real-time deadline.
 */
package com.ralterix.android.health

import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.android.health.bean.TravelMemoBean
import com.ralterix.android.health.ui.activity.SettingActivity
import com.ralterix.android.health.ui.activity.TravelMemoAddActivity
import com.ralterix.android.health.ui.activity.TravelMemoQueryActivity
import com.ralterix.android.health.ui.activity.VipBenefitsActivity
import com.ralterix.android.health.ui.activity.WriteOffActivity
import com.ralterix.android.repository.datastore.TravelMemoStore
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.stubs.server.StubServer
import com.google.gson.JsonElement
import datastore.UserDataStore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Resolved from the current Koin context on each use. The cast to the impl class gives access
     * to signIn.
     */
    private val user get() = GlobalContext.get().get<UserDataStore>() as UserDataStoreImpl

    private var account: JsonElement? = null

    @Before
    fun serve() {
        StubServer.start()
        account = StubServer.data["user"]
    }

    @After
    fun stop() {
        // Restoring the snapshot undoes the write-off test's removal of the user key. The !! fails
        // teardown if there was no entry at start.
        StubServer.data["user"] = account!!
        stopKoin()
    }

    @Test
    fun logOutLeavesAGuestAndExitEndsTheScreens() {
        user.signIn("t", "本地用户")
        val screen = open(SettingActivity::class.java)
        screen.findViewById<View>(R.id.tv_logout).performClick()
        // Logging out finishes the screen asynchronously, so the test polls.
        waitFor { screen.isFinishing }
        assertTrue(user.isGuest()!!)
        val again = open(SettingActivity::class.java)
        again.findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun writeOffRemovesTheAccountAndSignsOut() {
        user.signIn("t", "本地用户")
        val screen = open(WriteOffActivity::class.java)
        val title = screen.mBaseBinding.layoutTopBar.titleView
        assertEquals("注销账号" to Typeface.DEFAULT_BOLD, title.text to title.typeface)
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { screen.isFinishing }
        assertTrue(user.isGuest()!!)
        // Write-off also deletes the server's user entry, which stop() restores.
        assertFalse(StubServer.data.containsKey("user"))
    }

    @Test
    fun vipListsPlansRefusesWithoutAgreementAndStaysUnpaid() {
        val screen = open(VipBenefitsActivity::class.java)
        val list = screen.binding.recyclerView
        // The three plan rows load asynchronously, so the test waits for the count.
        waitFor { list.childCount == 3 }
        assertEquals("季度会员", list.getChildAt(1).findViewById<TextView>(R.id.tv_vip_name).text)
        list.getChildAt(1).performClick()
        assertEquals(1, screen.selectedIndex)
        // Clicking row 1 moves the selected state off row 0 after later layout passes.
        waitFor { list.getChildAt(1).isSelected && !list.getChildAt(0).isSelected }

        val agreement = screen.findViewById<TextView>(R.id.tv_agreement)
        (agreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(agreement) }
        assertTrue(shadowOf(screen).nextStartedActivity.data.toString().endsWith("/agreement/vip"))

        val confirm = screen.binding.btnConfirm
        confirm.performClick()
        // Without the checkbox, confirm only shows a toast. Once it is ticked, the pay attempt
        // reports failure, the screen stays open and the vip flag stays false.
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast())
        screen.binding.cbAgreement.performClick()
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付未成功，会员未开通", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertFalse(StubServer.data.getValue("user").asJsonObject["vip"].asBoolean)
    }

    @Test
    fun exactlyOneChannelIsChosen() {
        val screen = open(VipBenefitsActivity::class.java)
        val b = screen.binding
        fun chosen() = listOf(b.cbCheckWx.isChecked, b.cbCheckAli.isChecked, screen.payChannel)
        // WeChat is chosen by default with channel "1". Each step clicks a row or a box and
        // expects exactly one box checked. A second click on an already checked box keeps it
        // checked.
        assertEquals(listOf(true, false, "1"), chosen())
        for ((view, wx) in listOf(b.rlPayAli to false, b.cbCheckAli to false, b.cbCheckWx to true, b.cbCheckWx to true, b.rlPayWx to true, b.cbCheckAli to false)) {
            view.performClick()
            assertEquals(listOf(wx, !wx, if (wx) "1" else "2"), chosen())
        }
    }

    @Test
    fun memoSavedOpensForEditingAndViewingWithItsText() {
        val add = open(TravelMemoAddActivity::class.java)
        assertEquals("新增备忘录", add.binding.tvTitle.text)
        add.binding.etMemoTitle.setText("西湖")
        add.binding.etMemoContent.setText("带伞")
        add.binding.tvMemoSave.performClick()
        assertTrue(add.isFinishing)
        val store = GlobalContext.get().get<TravelMemoStore>()
        // Saving a new memo stores exactly one entry.
        val memo = store.memos().single()

        // page_type 1 with key_data opens the saved memo in edit mode.
        val edit = open(TravelMemoAddActivity::class.java, Intent().putExtra("page_type", 1).putExtra("key_data", memo))
        assertEquals(listOf("编辑备忘录", "西湖", "带伞"), listOf(edit.binding.tvTitle, edit.binding.etMemoTitle, edit.binding.etMemoContent).map { it.text.toString() })
        edit.binding.etMemoContent.setText("带伞和水")
        edit.binding.tvMemoSave.performClick()
        // Saving the edit replaces the memo instead of adding a second one.
        assertEquals(listOf(TravelMemoBean("西湖", "带伞和水")), store.memos())

        val view = open(TravelMemoQueryActivity::class.java, Intent().putExtra("key_data", store.memos()[0]))
        assertEquals("带伞和水", view.findViewById<TextView>(R.id.tv_memo_content).text.toString())
    }

    /**
     * The component is set on the app's package so the intent names the screen explicitly.
     */
    private fun <T : AppCompatActivity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClassName("com.ralterix.android.health", type.name)).setup().get()

    /**
     * Polls for up to 10 s of real time, idling 50 ms of looper time per loop, and throws "timed
     * out" past the deadline.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
