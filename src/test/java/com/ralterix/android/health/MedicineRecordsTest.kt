/*
 * Checks the medicine reminder list in its activity and fragment forms, and
 * MedicineRecordAdAdapter, which puts AdSlot rows among the records. The list tests page through
 * StubServer data, 10 rows then 3 more, and check that a RefreshMedicineEvent on the default
 * EventBus reloads from page 1. The adapter tests build the adapter over a bare FragmentActivity
 * and read rows: a slot follows each full group of three records, and an ad counts as loaded when
 * its slot's container has children.
 */
package com.ralterix.android.health

import adcore.AdCallback
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.health.adapter.BaseListAdAdapter.AdSlot
import com.ralterix.android.health.adapter.MedicineRecordAdAdapter
import com.ralterix.android.health.ui.activity.MedicineRecordActivity
import com.ralterix.android.health.ui.activity.MedicineRecordFragment
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import com.ralterix.android.stubs.server.StubServer
import events.RefreshMedicineEvent
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MedicineRecordsTest {
    @Before
    fun serve() {
        StubServer.start()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun listPagesLoadsMoreAndReloadsOnTheEvent() {
        val screen = Robolectric.buildActivity(MedicineRecordActivity::class.java).setup()
        val activity = screen.get()
        // page is the next page to request, so 2 means page 1 is in.
        waitFor { activity.page == 2 }
        assertEquals("用药提醒", activity.mBaseBinding.layoutTopBar.titleView.text)
        assertEquals("阿司匹林肠溶片", activity.adapter.data[0].name)
        assertEquals(10, activity.adapter.data.size)
        activity.binding.recyclerView.scrollToPosition(activity.adapter.itemCount - 1)
        waitFor { activity.page == 3 }
        // 13 is 10 from page 1 plus 3 from page 2; page 3 means page 2 arrived.
        assertEquals(13, activity.adapter.data.size)
        activity.binding.recyclerView.scrollToPosition(0) // at the end, the reloaded page 1 would load page 2 at once
        EventBus.getDefault().post(RefreshMedicineEvent())
        waitFor { activity.page == 2 }
        assertEquals(10, activity.adapter.data.size)
        screen.destroy()
    }

    @Test
    fun fragmentShowsAdsOnScreenPagesAndReloads() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = MedicineRecordFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.recyclerView
        // Waits for both page 1 and a rendered ad label, since the ad fills in apart from the
        // records.
        waitFor { fragment.page == 2 && texts(list).contains("广告") }
        assertEquals("阿司匹林肠溶片", texts(list)[0])
        // Ten records give slots at rows 3, 7 and 11: rows 0–2, 4–6 and 8–10 are records and row
        // 12 is the tenth.
        assertEquals(listOf(3, 7, 11), ads(fragment.adapter.rows))
        // Only the first slot has loaded its ad; the slots at 7 and 11 are still empty containers.
        assertEquals(listOf(true, false, false), ads(fragment.adapter.rows).map { loaded(fragment.adapter, it) })
        list.scrollToPosition(fragment.adapter.itemCount - 1)
        waitFor { fragment.page == 3 }
        assertEquals(13, records(fragment.adapter))
        list.scrollToPosition(0)
        EventBus.getDefault().post(RefreshMedicineEvent())
        waitFor { fragment.page == 2 }
        assertEquals(10, records(fragment.adapter))
        host.destroy()
    }

    @Test
    fun onlyTheLatestRangeLoadsItsAds() {
        val adapter = adapter()
        adapter.submitData(reminders(9))
        // Two ranges are reported in a row, the first covering slot 3 and the second slot 11; only
        // the latest loads, so slot 3 stays empty and slot 7, in neither, too.
        adapter.recordRange(0, 4)
        adapter.recordRange(8, 11)
        waitFor { loaded(adapter, 11) }
        assertEquals(listOf(false, false, true), listOf(3, 7, 11).map { loaded(adapter, it) })
    }

    @Test
    fun pageOneReplacesAndLaterPagesAppend() {
        val adapter = adapter()
        adapter.submitData(reminders(4))
        // true appends: 4 records and then 2 more make 6, with slots at rows 3 and 7.
        adapter.submitData(reminders(2), true)
        assertEquals(listOf(3, 7), ads(adapter.rows))
        assertEquals(6, records(adapter))
        // Without the flag the list is replaced: one record forms no full group of three, so there
        // is no slot and just one row.
        adapter.submitData(reminders(1))
        assertEquals(listOf("药0"), adapter.rows.map { (it as BloodStatusBean).name })
    }

    /**
     * An empty object works as AdCallback only because every member of the interface has a
     * default.
     */
    private fun adapter() = MedicineRecordAdAdapter(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), object : AdCallback {})

    /**
     * Only name is set; the other BloodStatusBean parameters take their defaults.
     */
    private fun reminders(n: Int) = List(n) { BloodStatusBean(name = "药$it") }

    private fun ads(rows: List<Any>) = rows.indices.filter { rows[it] is AdSlot }

    private fun records(adapter: MedicineRecordAdAdapter) = adapter.rows.count { it !is AdSlot }

    private fun loaded(adapter: MedicineRecordAdAdapter, row: Int) = (adapter.rows[row] as AdSlot).container.childCount > 0

    /**
     * Collects TextView texts depth-first, hidden or not; used to find the rendered ad label.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike the record test's version, no lock: the conditions read only view and activity state
     * on the test thread.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
