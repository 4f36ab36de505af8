/*
 * Checks the blood pressure record list: paging, the filter dialog, the query it sends, refresh
 * and recreation, and comma-separated export behind sign-in. Before each test StubServer is
 * started and Koin gets an OkHttpClient whose interceptor records every request URL in urls, so
 * tests can read the query the screen sent. Helpers open, loadMore and request trigger work and
 * then poll with waitFor. The tests treat pageIndex as the next page to request, so 2 means page 1
 * has arrived.
 */
package com.ralterix.android.health

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralterix.android.health.ui.activity.BloodPressureRecordActivity
import com.ralterix.android.health.ui.activity.LoginActivity
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.stubs.server.StubServer
import datastore.UserDataStore
import java.io.File
import java.time.Duration
import java.time.LocalDate
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BloodPressureRecordsTest {
    /**
     * Written from the interceptor, which may run off the test thread, and read by the tests; both
     * sides lock on urls itself.
     */
    private val urls = mutableListOf<HttpUrl>()
    private lateinit var activity: BloodPressureRecordActivity
    private lateinit var controller: ActivityController<BloodPressureRecordActivity>

    @Before
    fun serve() {
        StubServer.start()
        // The interceptor only records the URL and passes the request on unchanged; the client is
        // registered as a Koin single.
        val client = OkHttpClient.Builder().addInterceptor { synchronized(urls) { urls += it.request().url }; it.proceed(it.request()) }.build()
        loadKoinModules(module { single { client } })
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun userPagesFiltersSignsInAndExports() {
        open(Intent())
        assertEquals(10, activity.adapter.data.size)
        assertEquals("${LocalDate.now()} 08:10", text(0, R.id.tv_record_date))
        loadMore()
        assertEquals(20, activity.adapter.data.size)

        activity.findViewById<View>(R.id.ll_record_title).performClick()
        val filter = ShadowDialog.getLatestDialog() as AlertDialog
        tap(filter.findViewById(R.id.rg_filter_date)!!, "近7天")
        tap(filter.findViewById(R.id.ll_filter_status)!!, "正常")
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Applying the filter reloads from page 1, so pageIndex back at 2 marks the filtered page
        // as loaded; two records are expected to match.
        waitFor { activity.pageIndex == 2 }
        assertEquals(2, activity.adapter.data.size)
        assertEquals(listOf("正常", "正常"), (0..1).map { text(it, R.id.tv_record_status) })

        val export = activity.findViewById<View>(R.id.iv_file_export)
        export.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        loginScreen.findViewById<View>(R.id.btn_login).performClick()
        // With no one signed in, export opens LoginActivity instead; after login finishes, the
        // second export click below reaches the confirm dialog.
        assertTrue(loginScreen.isFinishing)

        export.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val said = ShadowToast.getTextOfLatestToast()
        val lines = File(said.substringAfter("已导出到：")).readLines()
        assertEquals("# 时间：近7天；状态：正常", lines[0])
        assertEquals(4, lines.size)
        assertTrue(lines[2].endsWith(",118,76,72,正常"))
    }

    @Test
    fun queryCarriesTheDaysOfDateChooseAndTheStatusText() {
        // dateChoose 0 means a 7-day window counting both ends: beginDate is today minus 6, e.g.
        // the 4th through the 10th.
        open(Intent().putExtra("dateChoose", 0))
        val today = LocalDate.now()
        assertEquals(today.minusDays(6).toString() to today.toString(), urls[0].let { it.queryParameter("beginDate") to it.queryParameter("endDate") })
        assertNull(urls[0].queryParameter("status"))
        // Each pair is a dateChoose value and the days taken off for beginDate: 1 gives 29, 2 and
        // 5 both give 89, and -1 sends no beginDate.
        for ((choose, days) in listOf(1 to 29L, 2 to 89L, 5 to 89L, -1 to null)) {
            activity.dateChoose = choose
            assertEquals(days?.let { today.minusDays(it).toString() }, request().queryParameter("beginDate"))
        }
        activity.selectedStatuses = listOf("normal", "highOne")
        val url = request()
        // All statuses go in one parameter holding the list's toString form, not repeated
        // parameters.
        assertEquals("[normal, highOne]", url.queryParameter("status"))
        assertEquals("10", url.queryParameter("pageSize"))
    }

    @Test
    fun refreshAndRotationGoBackToPageOne() {
        open(Intent())
        loadMore()
        assertEquals("2", urls.last().queryParameter("page"))
        // Scrolling to the top first keeps the refreshed page 1 from reaching the list end and
        // loading page 2 at once, which would move pageIndex past 2.
        activity.dataBinding.recyclerView.scrollToPosition(0)
        activity.dataBinding.refreshLayout.autoRefresh()
        waitFor { activity.pageIndex == 2 && !activity.dataBinding.refreshLayout.isRefreshing }
        assertEquals("1", urls.last().queryParameter("page"))
        assertEquals(10, activity.adapter.data.size)
        // recreate builds a new instance as a configuration change would; it loads page 1 afresh
        // and shows 10 rows, not the 20 seen before.
        activity = controller.recreate().get()
        waitFor { activity.pageIndex == 2 }
        assertEquals(10, activity.adapter.data.size)
    }

    @Test
    fun exportRefusesWithNoDateRangeOrNothingShown() {
        (GlobalContext.get().get<UserDataStore>() as UserDataStoreImpl).signIn("token", "name")
        open(Intent())
        val export = activity.findViewById<View>(R.id.iv_file_export)
        export.performClick()
        assertEquals("请选择要导出的筛选时间", ShadowToast.getTextOfLatestToast())
        activity.dateChoose = 0
        activity.selectedStatuses = listOf("highThree")
        // pageIndex is set to 1 so the reload starts at page 1; waitFor then sees it reach 2 even
        // though the reply is empty.
        activity.pageIndex = 1
        activity.loadRecords()
        waitFor { activity.pageIndex == 2 }
        assertEquals("暂无记录", activity.findViewById<TextView>(R.id.tv_records_empty).text)
        export.performClick()
        assertEquals("当前没有可导出的记录！", ShadowToast.getTextOfLatestToast())
    }

    private fun open(intent: Intent) {
        controller = Robolectric.buildActivity(BloodPressureRecordActivity::class.java,
            intent.setClass(RuntimeEnvironment.getApplication(), BloodPressureRecordActivity::class.java)).setup()
        activity = controller.get()
        waitFor { activity.pageIndex == 2 }
    }

    private fun loadMore() {
        val page = activity.pageIndex
        activity.dataBinding.recyclerView.scrollToPosition(activity.adapter.itemCount - 1)
        waitFor { activity.pageIndex == page + 1 }
    }

    /**
     * The count taken before loadRecords lets waitFor skip URLs already recorded, so the one
     * returned belongs to this call.
     */
    private fun request(): HttpUrl {
        val count = urls.size
        activity.loadRecords()
        waitFor { urls.size > count }
        return urls.last()
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions, so the row must be on screen.
     */
    private fun text(row: Int, id: Int) = activity.dataBinding.recyclerView.getChildAt(row).findViewById<TextView>(id).text.toString()

    private fun tap(group: android.view.ViewGroup, label: String) =
        (0 until group.childCount).map { group.getChildAt(it) }.first { it is CompoundButton && it.text == label }.performClick()

    /**
     * The condition runs under the urls lock so it sees the interceptor's writes; each round runs
     * 50 ms of looper time, sleeps 10 ms of real time for other threads, and fails after 10 s.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!synchronized(urls) { done() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
