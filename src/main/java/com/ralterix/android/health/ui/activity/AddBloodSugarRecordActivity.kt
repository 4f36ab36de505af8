/*
 * Screen where a user enters one blood sugar reading, by picking it from a wheel or typing it, and
 * sees which status band it falls into. loadData blocks on a task that returns per-status labels
 * and bounds and overwrites the default thresholds held in fields. It then fills the wheel with
 * values 1.0 to 9.8 and starts it at 4.5. classifyGlucose reads those thresholds together with
 * diabeticFlag and afterMealFlag to pick a level, and showStatusPanel turns that level into label
 * text, a tip string and one visible indicator. initViews resets both flags and both tab pairs to
 * index 0.
 */
package com.ralterix.android.health.ui.activity

import initializers.LazyInitializer

import callbacks.BloodSugarInputWatcher
import callbacks.FocusChangeListener
import callbacks.KeyboardVisibilityListener
import callbacks.LoadBloodStatusTask
import callbacks.ViewClickListener
import callbacks.WheelSelectionListener

import wheel.WheelItem as WheelPickerItem

import com.ralterix.android.health.veiwmodel.BloodSugarViewModel

import tracking.PageTracker

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ralterix.android.health.R
import com.ralterix.android.health.databinding.ActivityAddBloodSugarRecordBinding
import com.ralterix.android.health.ui.BaseActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.runBlocking

class AddBloodSugarRecordActivity : BaseActivity() {

    lateinit var mDataBinding: ActivityAddBloodSugarRecordBinding

    /**
     * classifyGlucose checks only 0 and 1 here, treating 1 as diabetic; together with
     * afterMealFlag it picks which branch applies.
     */
    var diabeticFlag = 0
    /**
     * When this is 1, classifyGlucose uses the after-meal bounds whatever diabeticFlag holds.
     */
    var afterMealFlag = 0
    /**
     * With SYNCHRONIZED, the initializer runs once, on the first read of value, even if several
     * threads read at the same time.
     */
    val statusLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 9))
    val viewModel = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 10))
    /**
     * This is the starting reading, classified in initViews; 4.5 also matches the wheel's starting
     * item.
     */
    var currentGlucose: Double = 4.5

    /**
     * These are the defaults for each band, and loadData replaces any of them whose status comes
     * back. showStatusPanel formats them into tips with toString, so 2.8 shows as "2.8".
     */
    var lowLabel = "低血糖"
    var lowMax = 2.8
    var lowAfterMealMax = 3.9

    var flatLabel = "血糖减低"
    var flatMin = 2.8
    var flatMax = 3.8

    var normalLabel = "正常血糖"
    var normalMin = 3.9
    var normalMax = 6.1
    var normalAfterMealMin = 3.9
    var normalAfterMealMax = 7.8

    var highLabel = "高血糖"
    var highMin = 6.1
    var highAfterMealMin = 7.8

    private var currentCalendar: Calendar = Calendar.getInstance()
    private var selectedCalendar: Calendar = Calendar.getInstance()
    private var systemCalendar: Calendar = Calendar.getInstance()

    companion object {
        const val INITIAL_INDEX = 0

        // Casts the lazily created model; the first call triggers its initializer.
        @JvmStatic
        fun getViewModel(activity: AddBloodSugarRecordActivity) =
            activity.viewModel.value as BloodSugarViewModel
    }

    /**
     * The first matching branch wins, and `in` ranges include both ends. So with both flags 0, a
     * value of 6.1 is level 3 rather than high, and 2.8 is level 2 rather than low. Trace of the
     * default 4.5: it is not below 2.8, it is outside 2.8..3.8, and it is inside 3.9..6.1, so
     * level 3. A value that matches no branch leaves the panel as it was.
     */
    fun classifyGlucose(value: Double) {
        if (afterMealFlag == 0 && diabeticFlag == 0) {
            when {
                value < lowMax -> showStatusPanel(1)
                value in flatMin..flatMax -> showStatusPanel(2)
                value in normalMin..normalMax -> showStatusPanel(3)
                value > highMin -> showStatusPanel(4)
            }
        } else if (afterMealFlag == 0 && diabeticFlag == 1) {
            when {
                value < lowAfterMealMax -> showStatusPanel(5)
                value in normalMin..normalMax -> showStatusPanel(3)
                value > highMin -> showStatusPanel(4)
            }
        } else if (afterMealFlag == 1) {
            when {
                value < lowAfterMealMax -> showStatusPanel(5)
                value in normalAfterMealMin..normalAfterMealMax -> showStatusPanel(6)
                value > highAfterMealMin -> showStatusPanel(7)
            }
        }
    }

    override fun inflateContentView(): View {
        mDataBinding = ActivityAddBloodSugarRecordBinding.inflate(layoutInflater)
        return mDataBinding.root
    }

    override fun useTitleBar(): Boolean {
        return false
    }

    override fun loadData() {
        // runBlocking holds the calling thread until the task returns the status list; an empty
        // list keeps every default.
        val stateList = runBlocking(block = LoadBloodStatusTask(this))
        if (stateList.isNotEmpty()) {
            for (status in stateList) {
                // Unknown codes are skipped. Index 0 of a bound list is read as a lower bound and
                // index 1 as an upper bound. A null conf or a null list falls back to the same
                // default the field started with.
                when (status.code) {
                    "low" -> {
                        lowLabel = status.desc
                        // For "low", the diabetes list's upper bound feeds lowAfterMealMax, which
                        // classifyGlucose uses in both the diabetic branch and the after-meal
                        // branch.
                        lowMax = status.conf?.normal?.get(1) ?: 2.8
                        lowAfterMealMax = status.conf?.diabetes?.get(1) ?: 3.9
                    }
                    "flat" -> {
                        flatLabel = status.desc
                        flatMin = status.conf?.normal?.get(0) ?: 2.8
                        flatMax = status.conf?.normal?.get(1) ?: 3.8
                    }
                    "normal" -> {
                        normalLabel = status.desc
                        normalMin = status.conf?.normal?.get(0) ?: 3.9
                        normalMax = status.conf?.normal?.get(1) ?: 6.1
                        normalAfterMealMin = status.conf?.after_meal?.get(0) ?: 3.9
                        normalAfterMealMax = status.conf?.after_meal?.get(1) ?: 7.8
                    }
                    "high" -> {
                        highLabel = status.desc
                        highMin = status.conf?.normal?.get(0) ?: 6.1
                        highAfterMealMin = status.conf?.after_meal?.get(0) ?: 7.8
                    }
                }
            }
        }
        // Wheel values from 1.0 to 9.8 in steps of 0.1
        val items = mutableListOf<WheelPickerItem>()
        // Nine integers times ten fractions, minus the skipped 9.9, gives 89 items. The value i.f
        // sits at index (i-1)*10+f, so 4.5 is at 3*10+5.
        for (integer in 1..9) {
            for (fraction in 0..9) {
                if (integer == 9 && fraction == 9) continue
                items.add(WheelPickerItem("$integer.$fraction"))
            }
        }
        val binding = mDataBinding
        val wheelPicker = binding.blockWheelPicker
        val adapter = wheelPicker.adapter
        // The adapter's list is replaced wholesale, which is why a full notifyDataSetChanged
        // follows rather than a ranged update.
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Position 35 holds the value 4.5
        wheelPicker.recyclerView.scrollToItem(null, 35)
        wheelPicker.setWheelListener(WheelSelectionListener(binding, this, 2))
        PageTracker.track(14, this, null, null)
    }

    override fun initImmersionBar() {
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
    }

    override fun initViews() {
        super.initViews()
        // Shows the panel for the starting 4.5, using whatever thresholds the fields hold at this
        // moment.
        classifyGlucose(currentGlucose)
        mDataBinding.root.findViewById<View>(R.id.close)?.let {
            it.setOnClickListener(ViewClickListener(this, 9))
        }
        // The date label shows today's date in a pattern that uses 年, 月 and 日 as separators,
        // formatted with the device locale.
        mDataBinding.root.findViewById<TextView>(R.id.date)?.text =
            SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(System.currentTimeMillis())
        val input = mDataBinding.root.findViewById<EditText>(R.id.blood_sugar_input)
        // The watcher and the focus listener both receive the same EditText and this activity.
        // Both are skipped when findViewById returns null.
        input?.addTextChangedListener(BloodSugarInputWatcher(input, this, 2))
        input?.onFocusChangeListener = FocusChangeListener(input, this, 2)
        val rootView = this.window.decorView
        // A boxed int lets the layout listener keep and overwrite the last seen height between
        // layout passes; it starts at -1.
        val lastHeight = Ref.IntRef()
        lastHeight.element = -1
        // This listener is attached to the window's decor view, so it fires on every global layout
        // pass of the whole window, not only when the input changes.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                rootView,
                lastHeight,
                input
            )
        )
        // Both flags and both tab pairs return to index 0 together, so the flags and the tab
        // styling start out in agreement.
        diabeticFlag = 0
        afterMealFlag = 0
        selectDiabeticTab(0)
        selectLimosisTab(0)
    }

    override fun bindClickListeners() {
        val binding = mDataBinding
        binding.root.findViewById<View>(R.id.complete)?.let {
            // Each ViewClickListener receives this activity and its own number.
            it.setOnClickListener(ViewClickListener(this, 16))
        }
        binding.llAddBloodSugarRecordStatusNameContainer.setOnClickListener(ViewClickListener(this, 17))
        binding.tvAddBloodSugarNoDiabetic.setOnClickListener(ViewClickListener(this, 11))
        binding.tvAddBloodSugarYesDiabetic.setOnClickListener(ViewClickListener(this, 12))
        binding.tvAddBloodSugarLimosis.setOnClickListener(ViewClickListener(this, 13))
        binding.tvAddBloodSuagrAfterMeal.setOnClickListener(ViewClickListener(this, 14))
        binding.tvAddBloodSugarRecordSave.setOnClickListener(ViewClickListener(this, 15))
    }

    /**
     * Levels 1 and 5 both show statusLow and differ only in which bound fills the tip. Levels 3
     * and 6 both show statusFlat, 4 and 7 both show statusHigh, and level 2 shows statusNormal.
     * Every branch sets all four views, leaving exactly one VISIBLE; INVISIBLE keeps the space of
     * the others, so the layout does not shift. Levels outside 1..7 change nothing.
     */
    fun showStatusPanel(level: Int) {
        when (level) {
            1 -> {
                mDataBinding.statusLabel.text = lowLabel
                // The tip receives the number as text, so a lowMax of 2.8 becomes "2.8" inside
                // R.string.low_tip.
                mDataBinding.statusContent.text = getString(R.string.low_tip, lowMax.toString())
                mDataBinding.statusLow.visibility = View.VISIBLE
                mDataBinding.statusFlat.visibility = View.INVISIBLE
                mDataBinding.statusHigh.visibility = View.INVISIBLE
                mDataBinding.statusNormal.visibility = View.INVISIBLE
            }
            2 -> {
                mDataBinding.statusLabel.text = flatLabel
                mDataBinding.statusContent.text =
                    getString(R.string.normal_tip, flatMin.toString(), flatMax.toString())
                mDataBinding.statusLow.visibility = View.INVISIBLE
                mDataBinding.statusFlat.visibility = View.INVISIBLE
                mDataBinding.statusHigh.visibility = View.INVISIBLE
                mDataBinding.statusNormal.visibility = View.VISIBLE
            }
            3 -> {
                mDataBinding.statusLabel.text = normalLabel
                mDataBinding.statusContent.text =
                    getString(R.string.normal_tip, normalMin.toString(), normalMax.toString())
                mDataBinding.statusLow.visibility = View.INVISIBLE
                mDataBinding.statusFlat.visibility = View.VISIBLE
                mDataBinding.statusHigh.visibility = View.INVISIBLE
                mDataBinding.statusNormal.visibility = View.INVISIBLE
            }
            4 -> {
                mDataBinding.statusLabel.text = highLabel
                mDataBinding.statusContent.text = getString(R.string.high_tip, highMin.toString())
                mDataBinding.statusLow.visibility = View.INVISIBLE
                mDataBinding.statusFlat.visibility = View.INVISIBLE
                mDataBinding.statusHigh.visibility = View.VISIBLE
                mDataBinding.statusNormal.visibility = View.INVISIBLE
            }
            5 -> {
                mDataBinding.statusLabel.text = lowLabel
                mDataBinding.statusContent.text = getString(R.string.low_tip, lowAfterMealMax.toString())
                mDataBinding.statusLow.visibility = View.VISIBLE
                mDataBinding.statusFlat.visibility = View.INVISIBLE
                mDataBinding.statusHigh.visibility = View.INVISIBLE
                mDataBinding.statusNormal.visibility = View.INVISIBLE
            }
            6 -> {
                mDataBinding.statusLabel.text = normalLabel
                mDataBinding.statusContent.text = getString(
                    R.string.normal_tip,
                    normalAfterMealMin.toString(),
                    normalAfterMealMax.toString()
                )
                mDataBinding.statusLow.visibility = View.INVISIBLE
                mDataBinding.statusFlat.visibility = View.VISIBLE
                mDataBinding.statusHigh.visibility = View.INVISIBLE
                mDataBinding.statusNormal.visibility = View.INVISIBLE
            }
            7 -> {
                mDataBinding.statusLabel.text = highLabel
                mDataBinding.statusContent.text = getString(R.string.high_tip, highAfterMealMin.toString())
                mDataBinding.statusLow.visibility = View.INVISIBLE
                mDataBinding.statusFlat.visibility = View.INVISIBLE
                mDataBinding.statusHigh.visibility = View.VISIBLE
                mDataBinding.statusNormal.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Sets isSelected on both views, so exactly one is selected for index 0 or 1, then swaps text
     * color and background between them; shape1 with white text marks the chosen tab. Any other
     * index clears both selections but leaves the colors untouched.
     */
    fun selectDiabeticTab(index: Int) {
        mDataBinding.tvAddBloodSugarNoDiabetic.isSelected = index == 0
        mDataBinding.tvAddBloodSugarYesDiabetic.isSelected = index == 1
        when (index) {
            0 -> {
                mDataBinding.tvAddBloodSugarNoDiabetic.setTextColor(Color.parseColor("#FFFFFF"))
                mDataBinding.tvAddBloodSugarNoDiabetic.setBackgroundResource(R.drawable.unit_linearlayout_shape1)
                mDataBinding.tvAddBloodSugarYesDiabetic.setTextColor(Color.parseColor("#FF58585A"))
                mDataBinding.tvAddBloodSugarYesDiabetic.setBackgroundResource(R.drawable.unit_linearlayout_shape2)
            }
            1 -> {
                mDataBinding.tvAddBloodSugarNoDiabetic.setTextColor(Color.parseColor("#FF58585A"))
                mDataBinding.tvAddBloodSugarNoDiabetic.setBackgroundResource(R.drawable.unit_linearlayout_shape2)
                mDataBinding.tvAddBloodSugarYesDiabetic.setTextColor(Color.parseColor("#FFFFFF"))
                mDataBinding.tvAddBloodSugarYesDiabetic.setBackgroundResource(R.drawable.unit_linearlayout_shape1)
            }
        }
    }

    /**
     * Applies the same styling as selectDiabeticTab to the tvAddBloodSugarLimosis and
     * tvAddBloodSuagrAfterMeal pair, with index 1 being the after-meal tab.
     */
    fun selectLimosisTab(index: Int) {
        mDataBinding.tvAddBloodSugarLimosis.isSelected = index == 0
        mDataBinding.tvAddBloodSuagrAfterMeal.isSelected = index == 1
        when (index) {
            0 -> {
                mDataBinding.tvAddBloodSugarLimosis.setTextColor(Color.parseColor("#FFFFFF"))
                mDataBinding.tvAddBloodSugarLimosis.setBackgroundResource(R.drawable.unit_linearlayout_shape1)
                mDataBinding.tvAddBloodSuagrAfterMeal.setTextColor(Color.parseColor("#FF58585A"))
                mDataBinding.tvAddBloodSuagrAfterMeal.setBackgroundResource(R.drawable.unit_linearlayout_shape2)
            }
            1 -> {
                mDataBinding.tvAddBloodSugarLimosis.setTextColor(Color.parseColor("#FF58585A"))
                mDataBinding.tvAddBloodSugarLimosis.setBackgroundResource(R.drawable.unit_linearlayout_shape2)
                mDataBinding.tvAddBloodSuagrAfterMeal.setTextColor(Color.parseColor("#FFFFFF"))
                mDataBinding.tvAddBloodSuagrAfterMeal.setBackgroundResource(R.drawable.unit_linearlayout_shape1)
            }
        }
    }
}
