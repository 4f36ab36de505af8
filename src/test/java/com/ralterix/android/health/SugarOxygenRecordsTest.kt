/*
 * Robolectric tests for the blood sugar and blood oxygen record screens, run against the
 * in-process stub server. open() stores the screen in screen so rows and text() read its list;
 * tests then drive paging, the filter dialog and export through the views, polling with waitFor()
 * while replies arrive on other threads. A recording OkHttp client put into Koin before each test
 * collects request URLs in urls. export() signs a user in first, since an export without one opens
 * the login screen.
 */
package com.ralterix.android.health

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralterix.android.health.ui.activity.BloodOxygenRecordActivity
import com.ralterix.android.health.ui.activity.BloodSugarRecordActivity
import com.ralterix.android.health.ui.activity.LoginActivity
import com.ralterix.android.health.veiwmodel.BloodOxygenViewModel
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import com.ralterix.android.stubs.server.StubServer
import datastore.UserDataStore
import java.io.File
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.isActive
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SugarOxygenRecordsTest {
    /**
     * Appended from OkHttp's threads and read on the test thread, so both sides lock on the list
     * itself.
     */
    private val urls = mutableListOf<HttpUrl>()
    private lateinit var screen: Activity
    /**
     * Read anew on each use from the current screen's adapter, so it follows the new screen after
     * a recreate.
     */
    private val rows get() = (screen.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<*, *>).data
    private val today = LocalDate.now()

    @Before
    fun serve() {
        StubServer.start()
        val client = OkHttpClient.Builder().addInterceptor { synchronized(urls) { urls += it.request().url }; it.proceed(it.request()) }.build()
        loadKoinModules(module { single { client } })
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun sugarListPagesFiltersByMealAndExports() {
        val sugar = open(BloodSugarRecordActivity::class.java, 10)
        assertEquals("血糖记录", screen.findViewById<TextView>(R.id.title_name).text)
        assertEquals("7.1 mmol/L · 餐后", text(0, R.id.tv_record_value))
        // Scrolling to the end loads the next page: the 10 first rows become 14.
        loadMore(14)
        click(R.id.iv_white_right)
        filter("近7天", "餐后", "正常血糖", "高血糖")
        // The test treats pageIndex reaching 2 as the first page of a fresh load having arrived.
        waitFor { sugar.pageIndex == 2 }
        assertEquals(listOf("${today} 09:30", "${today.minusDays(2)} 13:40", "${today.minusDays(5)} 19:15"), (0..2).map { text(it, R.id.tv_record_date) })
        click(R.id.iv_file_export)
        // No user is signed in yet, so export opens the login screen instead of writing a file.
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The file starts with a line summing up the filters, then the column names, then one line
        // per record.
        assertEquals(listOf("# 时间：近7天；状态：正常血糖、高血糖；餐后", "时间,血糖(mmol/L),测量时段,状态", "${today} 09:30,7.1,餐后,正常血糖"), export().take(3))
    }

    @Test
    fun oxygenListShowsOneHeaderPagesFiltersAndExports() {
        val oxygen = open(BloodOxygenRecordActivity::class.java, 10)
        assertEquals("血氧记录", oxygen.mBaseBinding.layoutTopBar.titleView.text)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fl_record_header).visibility)
        assertEquals("血氧 98% · 脉搏 72", text(0, R.id.tv_record_value))
        loadMore(13)
        click(0x7f0912f6)
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_filter_meal).visibility)
        filter("近30天", null, "正常")
        waitFor { rows.size == 5 }
        val lines = export()
        assertEquals(listOf("# 时间：近30天；状态：正常", "时间,血氧(%),脉搏,状态", "${today} 08:00,98,72,正常"), lines.take(3))
        // Seven lines: the filter summary, the column names and the five rows.
        assertEquals(7, lines.size)
    }

    @Test
    fun sugarSendsIsAfterMealWhenChosenAndExportsOnlyChosenStatuses() {
        val sugar = open(BloodSugarRecordActivity::class.java, 10)
        // With no meal chosen the first request omits isAfterMeal, so the stub server matches
        // records of either meal.
        assertNull(urls[0].queryParameter("isAfterMeal"))
        sugar.mealFilter = 0
        // Resetting pageIndex to 1 makes loadRecords fetch the first page again with the new meal
        // filter.
        sugar.pageIndex = 1
        sugar.loadRecords()
        waitFor { sugar.pageIndex == 2 }
        assertEquals("0", urls.last().queryParameter("isAfterMeal"))
        assertEquals(listOf(0), rows.map { (it as BloodStatusBean).isAfterMeal }.distinct())
        sugar.dateFilter = 2
        sugar.statusFilter = listOf("normal")
        // drop(2) skips the summary and column lines; field 1 is the sugar value.
        assertEquals(listOf("5.2", "4.8", "5.6"), export().drop(2).map { it.split(',')[1] })
        sugar.statusFilter = listOf<String>()
        // An empty status list exports no rows, leaving only the two header lines.
        assertEquals(2, export().size)
    }

    @Test
    fun listsLoadAgainAfterRotationAndLeavingEndsTheOxygenModel() {
        for (type in listOf(BloodSugarRecordActivity::class.java, BloodOxygenRecordActivity::class.java)) {
            val controller = Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup()
            screen = controller.get()
            waitFor { rows.size == 10 }
            // recreate() builds a new activity, and rows then reads that screen's list, which must
            // load its 10 rows again.
            screen = controller.recreate().get()
            waitFor { rows.size == 10 }
            if (type == BloodOxygenRecordActivity::class.java) {
                val model = ViewModelProvider(screen as ComponentActivity)[BloodOxygenViewModel::class.java]
                // Destroying the screen clears its view model and so cancels viewModelScope.
                controller.pause().stop().destroy()
                assertFalse(model.viewModelScope.isActive)
            }
        }
    }

    /**
     * setup() runs create, start and resume; screen is set before waiting because rows reads it.
     */
    private fun <T : Activity> open(type: Class<T>, size: Int): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()
            .also { screen = it; waitFor { rows.size == size } }

    private fun loadMore(size: Int) {
        // Showing the last row makes the list ask for its next page; size is the expected total
        // afterwards.
        screen.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(rows.size - 1)
        waitFor { rows.size == size }
    }

    private fun filter(date: String, meal: String?, vararg statuses: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.findViewById(R.id.rg_filter_date)!!, date)
        meal?.let { tap(dialog.findViewById(R.id.rg_filter_meal)!!, it) }
        statuses.forEach { tap(dialog.findViewById(R.id.ll_filter_status)!!, it) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun export(): List<String> {
        (GlobalContext.get().get<UserDataStore>() as UserDataStoreImpl).signIn("token", "name")
        click(R.id.iv_file_export)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work the confirm click queued, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The toast's text after the 已导出到： prefix is the exported file's path.
        return File(ShadowToast.getTextOfLatestToast().substringAfter("已导出到：")).readLines()
    }

    private fun click(id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * row counts the list's child views, so it matches the data position only while the first row
     * is at the top.
     */
    private fun text(row: Int, id: Int) =
        screen.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(row).findViewById<TextView>(id).text.toString()

    /**
     * first() throws if no CompoundButton in the group has that text, failing the test.
     */
    private fun tap(group: ViewGroup, label: String) =
        (0 until group.childCount).map { group.getChildAt(it) }.first { it is CompoundButton && it.text == label }.performClick()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!synchronized(urls) { done() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each turn advances the paused main looper 50 ms, then sleeps so OkHttp's threads can
            // deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
