/*
 * Lets the user pick a systolic and diastolic blood pressure, either with two wheels or by typing
 * into two number fields, and shows which pressure category the pair falls in. The category
 * thresholds start as field defaults and can be replaced by a parsed status list in
 * loadBloodStatusConfig. The wheels, the text fields and readPressureInputs all write the shared
 * systolicInput and diastolicInput values and then call classifyPressure. classifyPressure reduces
 * the pair to one category code, and showCategoryUi turns that code into a name, a rule text and
 * one highlighted icon. inflateContentView must run before every other method here, since each of
 * them reads mDataBinding.
 */
package com.ralterix.android.health.ui.activity

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.allen.library.shape.ShapeTextView
import com.ralterix.android.health.R
import com.ralterix.android.health.databinding.ActivityAddBloodPressureRecordBinding
import com.ralterix.android.health.dialog.RecognizeSucDialog
import com.ralterix.android.health.ui.BaseActivity
import com.ralterix.android.health.views.wheelpicker.custom.CustomWheelPickerView
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import tracking.PageTracker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import wheel.WheelItem

class AddBloodPressureRecordActivity : BaseActivity() {

    /**
     * Assigned only in inflateContentView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDataBinding: ActivityAddBloodPressureRecordBinding

    override fun inflateContentView(): View {
        // The root is inflated without a parent and is not attached, so the caller places the
        // returned view itself.
        val view = layoutInflater.inflate(R.layout.activity_add_blood_pressure_record, null, false)
        // 逐个查找布局中的控件，缺失时报告对应的 ID
        var id = 2131296582
        // Any null lookup jumps out through return@missing and falls through to the throw. Only
        // the path where every view is found returns from the function.
        run missing@{
            val wheelDiastolic = ViewBindings.findChildViewById<CustomWheelPickerView>(view, id) ?: return@missing
            id = 2131296584
            val wheelSystolic = ViewBindings.findChildViewById<CustomWheelPickerView>(view, id) ?: return@missing
            id = R.id.iv_back
            // This view and the input and time views below are looked up only to require their
            // presence. They are not part of the binding, so initViews fetches them
            // again with findViewById.
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131296805
            val ivHighOne = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131296806
            val ivHighThree = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131296807
            val ivHighTwo = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131296809
            val ivLow = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131296811
            val ivNormal = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131296817
            val ivUptilted = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131297600
            val llStatusNameContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.diastolicNumberInput
            ViewBindings.findChildViewById<EditText>(view, id) ?: return@missing
            id = R.id.systolicNumberInput
            ViewBindings.findChildViewById<EditText>(view, id) ?: return@missing
            id = R.id.tv_time
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = 2131298362
            val tvSave = ViewBindings.findChildViewById<ShapeTextView>(view, id) ?: return@missing
            id = 2131298363
            val tvStatusName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = 2131298364
            val tvStatusTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = 2131298365
            val tvStatusValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            // Throws ClassCastException if the layout's root is not a FrameLayout.
            val root = view as FrameLayout
            // The binding holds only the views passed here. Later code reaches them through
            // mDataBinding, and reaches the unbound views by ID.
            mDataBinding = ActivityAddBloodPressureRecordBinding(
                root, wheelDiastolic, wheelSystolic, ivHighOne, ivHighThree, ivHighTwo,
                ivLow, ivNormal, ivUptilted, llStatusNameContainer, tvSave,
                tvStatusName, tvStatusTip, tvStatusValue
            )
            return root
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // view without any raw number.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun usesDefaultTitleBar(): Boolean = false
    /**
     * Runs in three stages. It overrides the thresholds from the parsed list, fills both wheels
     * with 20..300, and scrolls each wheel to the stored value. It then installs listeners that
     * update the stored values and reclassify.
     */
    override fun loadBloodStatusConfig() {
        // runBlocking holds the calling thread until parseList returns. The thresholds are
        // therefore set before the wheels and listeners below exist.
        val statusList: List<BloodStatusBean> = runBlocking {
            BloodStatusModelParser().parseList(this@AddBloodPressureRecordActivity)
        }

        // With an empty list every threshold keeps its field default. Entries whose code matches
        // no branch are ignored. When a code appears twice, the later entry overwrites the earlier
        // one.
        if (statusList.isNotEmpty()) {
            statusList.forEach { config ->
                val conf = config.conf
                when (config.code) {
                    "normal" -> {
                        normalDesc = config.desc
                        // Entry 0 of each list is the lower bound and entry 1 the upper bound. A
                        // fallback applies only when conf or the list is null. A list too short
                        // for the index throws IndexOutOfBoundsException.
                        normalSbpMin = conf?.sbp_num?.get(0) ?: 90
                        normalSbpMax = conf?.sbp_num?.get(1) ?: 119
                        normalDbpMin = conf?.dbp_num?.get(0) ?: 60
                        normalDbpMax = conf?.dbp_num?.get(1) ?: 79
                    }
                    "uptilted" -> {
                        uptiltedDesc = config.desc
                        uptiltedSbpMin = conf?.sbp_num?.get(0) ?: 120
                        uptiltedSbpMax = conf?.sbp_num?.get(1) ?: 139
                        uptiltedDbpMin = conf?.dbp_num?.get(0) ?: 80
                        uptiltedDbpMax = conf?.dbp_num?.get(1) ?: 89
                    }
                    "highOne" -> {
                        highOneDesc = config.desc
                        highOneSbpMin = conf?.sbp_num?.get(0) ?: 140
                        highOneSbpMax = conf?.sbp_num?.get(1) ?: 159
                        highOneDbpMin = conf?.dbp_num?.get(0) ?: 90
                        highOneDbpMax = conf?.dbp_num?.get(1) ?: 99
                    }
                    "highTwo" -> {
                        highTwoDesc = config.desc
                        highTwoSbpMin = conf?.sbp_num?.get(0) ?: 160
                        highTwoSbpMax = conf?.sbp_num?.get(1) ?: 179
                        highTwoDbpMin = conf?.dbp_num?.get(0) ?: 100
                        highTwoDbpMax = conf?.dbp_num?.get(1) ?: 109
                    }
                    "highThree" -> {
                        highThreeDesc = config.desc
                        // Only lower bounds are read here, because this level is open-ended upward
                        // in classifyPressure.
                        highThreeSbpMin = conf?.sbp_num?.get(0) ?: 180
                        highThreeDbpMin = conf?.dbp_num?.get(0) ?: 110
                    }
                    "low" -> {
                        lowDesc = config.desc
                        // Unlike the ranged levels, this branch reads entry 1 of each list as its
                        // single threshold.
                        lowSbpMin = conf?.sbp_num?.get(1) ?: 90
                        lowDbpMin = conf?.dbp_num?.get(1) ?: 60
                    }
                    "goDoctor" -> {
                        goDoctorDesc = config.desc
                        // Entry 0 supplies the high threshold and entry 1 the low one.
                        // classifyPressure pairs them crosswise: a high systolic with a low
                        // diastolic, or a low systolic with a high diastolic.
                        goDoctorSbpHigh = conf?.sbp_num?.get(0) ?: 139
                        goDoctorSbpLow = conf?.sbp_num?.get(1) ?: 90
                        goDoctorDbpHigh = conf?.dbp_num?.get(0) ?: 89
                        goDoctorDbpLow = conf?.dbp_num?.get(1) ?: 60
                    }
                }
            }
        }
        val binding = mDataBinding
        // until 301 makes 20..300, which is 281 items. This is the same range readPressureInputs
        // clamps to, so every stored value has a wheel position.
        val systolicRange = 20 until 301
        val systolicWheel = binding.wheelAddBloodPressureRecordSystolic
        val systolicAdapter = systolicWheel.adapter
        // The items are replaced and then notifyDataSetChanged is called, so the wheel redraws
        // with the new labels.
        systolicAdapter.items = systolicRange.map { WheelItem(it.toString()) }
        systolicAdapter.notifyDataSetChanged()

        val diastolicRange = 20 until 301
        val diastolicWheel = binding.wheelAddBloodPressureRecordDiastolic
        val diastolicAdapter = diastolicWheel.adapter
        diastolicAdapter.items = diastolicRange.map { WheelItem(it.toString()) }
        diastolicAdapter.notifyDataSetChanged()

        // The index is the value minus 20. With the initial 119 this gives index 99, and diastolic
        // 79 gives index 59.
        val systolicInitialIndex = systolicRange.indexOf(systolicInput)
        systolicWheel.recyclerView.scrollToItem(null, systolicInitialIndex)
        val diastolicInitialIndex = diastolicRange.indexOf(diastolicInput)
        diastolicWheel.recyclerView.scrollToItem(null, diastolicInitialIndex)

        // 设置选择监听
        systolicWheel.setWheelListener { position ->
            // 更新收缩压
            systolicInput = systolicRange.elementAt(position)
            // Reclassifies using the new systolic value and the diastolic value last stored by
            // either input path.
            classifyPressure(systolicInput, diastolicInput)
        }

        diastolicWheel.setWheelListener { position ->
            // 更新舒张压
            diastolicInput = diastolicRange.elementAt(position)
            // 根据输入的血压值，进行血压分类
            classifyPressure(systolicInput, diastolicInput)
        }
       PageTracker.track(14, this, null, null)

    }

    /**
     * ImmersionBar switches the status bar to dark text and icons before init applies the
     * settings.
     */
    override fun initStatusBar() {
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
    }

    /**
     * The dialog is created on the first Save tap, and that same instance is shown again on later
     * taps. SYNCHRONIZED makes the creation happen once even under concurrent access.
     */
    val lazyPressureHelper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RecognizeSucDialog()
    }

    /*收缩压*/
    var systolicInput = 119
    /*舒张压*/
    var diastolicInput = 79

    /**
     * A second, separate dialog instance, opened from the status name container under its own tag.
     */
    val lazyHelperB = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RecognizeSucDialog()
    }

    // 血压分类阈值
    private var lowDesc = "低血压"
    /**
     * A systolic below lowSbpMin or a diastolic below lowDbpMin counts as low, unless the
     * seek-care check in classifyPressure matched first.
     */
    private var lowSbpMin = 90
    private var lowDbpMin = 60

    private var normalDesc = "正常血压"
    /**
     * Each ranged level is an inclusive min..max pair tested with `in`. With the defaults, the
     * systolic ranges 90..119, 120..139, 140..159 and 160..179 leave no gaps, and neither do the
     * diastolic ranges 60..79 up to 100..109.
     */
    private var normalSbpMin = 90
    private var normalSbpMax = 119
    private var normalDbpMin = 60
    private var normalDbpMax = 79

    private var uptiltedDesc = "正常偏高"
    private var uptiltedSbpMin = 120
    private var uptiltedSbpMax = 139
    private var uptiltedDbpMin = 80
    private var uptiltedDbpMax = 89

    private var highOneDesc = "高血压一期"
    private var highOneSbpMin = 140
    private var highOneSbpMax = 159
    private var highOneDbpMin = 90
    private var highOneDbpMax = 99

    private var highTwoDesc = "高血压二期"
    private var highTwoSbpMin = 160
    private var highTwoSbpMax = 179
    private var highTwoDbpMin = 100
    private var highTwoDbpMax = 109

    private var highThreeDesc = "高血压三期"
    /**
     * Open-ended top level. A systolic of 180 or more gives code 5, and a diastolic of 110 or more
     * gives code 10.
     */
    private var highThreeSbpMin = 180
    private var highThreeDbpMin = 110

    private var goDoctorDesc = "及时就医"
    /**
     * These four values serve both the first check in classifyPressure and the rule text of
     * category -1.
     */
    private var goDoctorSbpHigh = 139
    private var goDoctorSbpLow = 90
    private var goDoctorDbpHigh = 89
    private var goDoctorDbpLow = 60

    private val instanceWarp = Calendar.getInstance()
    private val instance = Calendar.getInstance()
    private val instance1 = Calendar.getInstance()

    /**
     * Returns nothing. It ends in exactly one showCategoryUi call with -1, 0, a systolic level
     * 1..5 or a diastolic level 6..10. Diastolic wins when (dia - 5) >= sys. For 125/95, sys=2 and
     * dia=8, and 8-2-5=1, so 8 is shown. For 165/85, sys=4 and dia=7, and -2 means 4 is shown. A
     * tie such as 119/79 gives 6, which looks identical to 1. A side that lands in no range gets
     * 0, and then the other side wins.
     */
    private fun classifyPressure(sbp: Int, dbp: Int) {
        // Entry 0 holds the low minimums. Entries 1..4 hold the upper bounds that the when blocks
        // below pair with each level's min field.
        val categories = listOf(
            Pair(lowSbpMin, lowDbpMin),
            Pair(normalSbpMax, normalDbpMax),
            Pair(uptiltedSbpMax, uptiltedDbpMax),
            Pair(highOneSbpMax, highOneDbpMax),
            Pair(highTwoSbpMax, highTwoDbpMax)
        )
        // 检查是否需要及时就医
        if ((sbp > goDoctorSbpHigh && dbp < goDoctorDbpLow) || (sbp < goDoctorSbpLow && dbp > goDoctorDbpHigh)) {
            // This check comes before the low check on purpose. 150/55 also meets dbp < 60, but it
            // reaches this branch and shows -1 rather than low.
            showCategoryUi(-1)
            return // 终止执行
        }

        // 低于低血压阈值
        if (sbp < categories[0].first || dbp < categories[0].second) {
            // For example, 85/70 or 120/55 gives 0. Past this point both values are at or above
            // the low minimums.
            showCategoryUi(0)
            return
        }

        // 收缩压等级
        val systolicCategoryIndex = when {
            // The first matching range wins. A value between configured ranges falls to else,
            // giving 0.
            sbp in normalSbpMin..categories[1].first -> 1
            sbp in uptiltedSbpMin..categories[2].first -> 2
            sbp in highOneSbpMin..categories[3].first -> 3
            sbp in highTwoSbpMin..categories[4].first -> 4
            sbp >= highThreeSbpMin -> 5
            else -> 0 // 默认低血压
        }

        // 舒张压等级
        val diastolicCategoryIndex = when {
            // Diastolic levels use 6..10 so both results share one code space in showCategoryUi.
            // Subtracting 5 gives the comparable level.
            dbp in normalDbpMin..categories[1].second -> 6
            dbp in uptiltedDbpMin..categories[2].second -> 7
            dbp in highOneDbpMin..categories[3].second -> 8
            dbp in highTwoDbpMin..categories[4].second -> 9
            dbp >= highThreeDbpMin -> 10
            else -> 0
        }

        // 取收缩压与舒张压中较严重的等级显示
        if (diastolicCategoryIndex - systolicCategoryIndex - 5 >= 0) showCategoryUi(diastolicCategoryIndex)
        else showCategoryUi(systolicCategoryIndex)

    }

    /**
     * Every branch writes the name, the tip visibility and the rule text, and sets all six icons.
     * Exactly one icon is left visible. The pairs 1/6, 2/7, 3/8, 4/9 and 5/10 render identically.
     * A code with no branch leaves the display as it was.
     */
    private fun showCategoryUi(categoryIndex: Int) {
        when (categoryIndex) {
            -1 -> { // 及时就医
                mDataBinding.tvAddBloodPressureRecordStatusName.text = goDoctorDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.text = "若数据准确,请及时就医"
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.VISIBLE
                // The arguments follow the two conditions of the seek-care check: high systolic
                // with low diastolic, then low systolic with high diastolic.
                val rulesText = getString(
                    R.string.hypertension_levels_text,
                    goDoctorSbpHigh.toString(),
                    goDoctorDbpLow.toString(),
                    goDoctorSbpLow.toString(),
                    goDoctorDbpHigh.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                // Category -1 has no icon of its own and highlights the top-level icon.
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.VISIBLE
            }

            0 -> { // 低血压
                mDataBinding.tvAddBloodPressureRecordStatusName.text = lowDesc
                // GONE removes the tip from the layout, undoing the visible tip that category -1
                // sets.
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                // The low text takes only the two minimums, since the low level has no upper bound
                // of its own.
                val rulesText = getString(
                    R.string.low_blood_pressure_text,
                    lowSbpMin.toString(),
                    lowDbpMin.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            1 -> { // 正常血压
                mDataBinding.tvAddBloodPressureRecordStatusName.text = normalDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                // The range text takes the systolic min and max first, then the diastolic min and
                // max.
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    normalSbpMin.toString(),
                    normalSbpMax.toString(),
                    normalDbpMin.toString(),
                    normalDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            6 -> { // 正常血压
                mDataBinding.tvAddBloodPressureRecordStatusName.text = normalDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    normalSbpMin.toString(),
                    normalSbpMax.toString(),
                    normalDbpMin.toString(),
                    normalDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            2 -> { // 正常偏高
                mDataBinding.tvAddBloodPressureRecordStatusName.text = uptiltedDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    uptiltedSbpMin.toString(),
                    uptiltedSbpMax.toString(),
                    uptiltedDbpMin.toString(),
                    uptiltedDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            7 -> { // 正常偏高
                mDataBinding.tvAddBloodPressureRecordStatusName.text = uptiltedDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    uptiltedSbpMin.toString(),
                    uptiltedSbpMax.toString(),
                    uptiltedDbpMin.toString(),
                    uptiltedDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            3 -> { // 高血压一期
                mDataBinding.tvAddBloodPressureRecordStatusName.text = highOneDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    highOneSbpMin.toString(),
                    highOneSbpMax.toString(),
                    highOneDbpMin.toString(),
                    highOneDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            8 -> { // 高血压一期
                mDataBinding.tvAddBloodPressureRecordStatusName.text = highOneDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    highOneSbpMin.toString(),
                    highOneSbpMax.toString(),
                    highOneDbpMin.toString(),
                    highOneDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            4 -> { // 高血压二期
                mDataBinding.tvAddBloodPressureRecordStatusName.text = highTwoDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    highTwoSbpMin.toString(),
                    highTwoSbpMax.toString(),
                    highTwoDbpMin.toString(),
                    highTwoDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            9 -> { // 高血压二期
                mDataBinding.tvAddBloodPressureRecordStatusName.text = highTwoDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.blood_pressure_range_text,
                    highTwoSbpMin.toString(),
                    highTwoSbpMax.toString(),
                    highTwoDbpMin.toString(),
                    highTwoDbpMax.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.VISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.INVISIBLE
            }

            5 -> { // 高血压三期
                mDataBinding.tvAddBloodPressureRecordStatusName.text = highThreeDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                // The top level's text takes only the two lower bounds.
                val rulesText = getString(
                    R.string.high_blood_pressure_text,
                    highThreeSbpMin.toString(),
                    highThreeDbpMin.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.VISIBLE
            }

            10 -> { // 高血压三期
                mDataBinding.tvAddBloodPressureRecordStatusName.text = highThreeDesc
                mDataBinding.tvAddBloodPressureRecordStatusTip.visibility = View.GONE
                val rulesText = getString(
                    R.string.high_blood_pressure_text,
                    highThreeSbpMin.toString(),
                    highThreeDbpMin.toString()
                )
                mDataBinding.tvAddBloodPressureRecordStatusValue.text = rulesText
                mDataBinding.ivAddBloodPressureRecordLow.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordNormal.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordUptilted.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighOne.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighTwo.visibility = View.INVISIBLE
                mDataBinding.ivAddBloodPressureRecordHighThree.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The first classification uses the initial 119/79 and whatever thresholds are set at this
     * moment. With the defaults this gives 6, shown as the normal level.
     */
    override fun initViews() {
        super.initViews()
        classifyPressure(systolicInput, diastolicInput)

        val view = mDataBinding.root
        // This view is not in the binding, so it is fetched by ID. inflateContentView already
        // required it to exist.
        val ivBack: View? = view.findViewById(R.id.iv_back)
        if (ivBack != null) {
            ivBack.setOnClickListener {
                finish()
            }
        }
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        // The pattern keeps the 年, 月 and 日 characters literally and prints month and day without
        // zero padding.
        val sdf = SimpleDateFormat("yyyy年M月d日", Locale.getDefault())
        // DateFormat.format accepts the Long as a Number and formats the current time.
        tvTime?.text = sdf.format(System.currentTimeMillis())
        val systolicNumberInput: EditText? = view.findViewById(R.id.systolicNumberInput)
        val diastolicNumberInput: EditText? = view.findViewById(R.id.diastolicNumberInput)
        // Each text change reruns readPressureInputs, which rereads both fields. Editing one field
        // therefore reapplies the other field's current text as well. Typing updates the stored
        // value and the category but does not scroll the wheels here.
        systolicNumberInput?.addTextChangedListener {
            readPressureInputs(systolicNumberInput, diastolicNumberInput, this@AddBloodPressureRecordActivity)
        }
        diastolicNumberInput?.addTextChangedListener {
            readPressureInputs(systolicNumberInput, diastolicNumberInput, this@AddBloodPressureRecordActivity)
        }

        // The setText below also fires the text listener, which reads back the clamped value and
        // reclassifies without changing it.
        systolicNumberInput?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On losing focus, the field is rewritten with the clamped value. For example, a
                // typed 350 becomes 300 and an empty field shows the value it kept.
                systolicNumberInput.setText(systolicInput.toString())
            }
        }
        diastolicNumberInput?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Same write-back for the diastolic field, so a typed 5 is shown as 20.
                diastolicNumberInput.setText(diastolicInput.toString())
            }

        }

        // Holds the last measured height difference. Starting at -1 ensures the first layout pass
        // is always handled.
        var globalLayoutState = -1
        val rootView = this@AddBloodPressureRecordActivity.window.decorView
        // Runs on every global layout pass. The comparison below skips all work while the
        // difference is unchanged.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleFrame = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            // 软键盘占用的高度，收起时为 0
            val newGlobalLayoutState = rootView.height - visibleFrame.bottom
            // Reacting only to changes means focus is cleared once per hide, not on every layout
            // while the keyboard stays down.
            if (newGlobalLayoutState != globalLayoutState) {
                globalLayoutState = newGlobalLayoutState
                // A difference under 15% of the window (a navigation bar at most) means the keyboard
                // is hidden. Clearing focus then fires the focus listeners above, which write the
                // clamped values back.
                if (globalLayoutState < rootView.height * 0.15) {
                    // For a 2400-pixel window the cutoff is 360. A difference of 0 or a 120-pixel
                    // bar clears focus, while a 900-pixel keyboard does not.
                    systolicNumberInput?.clearFocus()
                    diastolicNumberInput?.clearFocus()
                }
            }
        }
    }

    /**
     * The status name area opens dialog B. Save shows dialog A and closes the screen three seconds
     * later.
     */
    override fun bindClickListeners(){
        val binding = mDataBinding
        binding.llAddBloodPressureRecordStatusNameContainer.setOnClickListener {
            // showNow adds the fragment synchronously before returning.
            lazyHelperB.value.showNow(supportFragmentManager, "fragmentTagB")
        }

        binding.tvAddBloodPressureRecordSave.setOnClickListener {
            lazyPressureHelper.value.showNow(supportFragmentManager, "fragmentTagA")
            // The coroutine is tied to the activity lifecycle. It is cancelled if the activity is
            // destroyed first, and delay waits without blocking the main thread.
            lifecycleScope.launch {
                delay(3000)
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Takes the fields as parameters and writes the results into the given activity's stored
         * values. Both text listeners share this single routine.
         */
        fun readPressureInputs(systolicNumberInput: EditText?, diastolicNumberInput: EditText?, activity:
        AddBloodPressureRecordActivity) {
            // inflateContentView requires both fields, so each of these reads the field's current
            // text.
            val systolic = systolicNumberInput?.text.toString()
            val diastolic = diastolicNumberInput?.text.toString()
            // valid range 20..300
            if (systolic.isNotEmpty()) {
                // toInt throws NumberFormatException for text that is not a plain integer, such as
                // a lone minus sign or a number beyond the Int range.
                val sv = systolic.toInt()
                // Out-of-range values are clamped to the nearer bound. For example, 350 becomes
                // 300 and 0 becomes 20.
                if(sv !in 20..300) {
                    if (sv < 20) activity.systolicInput = 20
                    if (sv > 300) activity.systolicInput =300
                } else activity.systolicInput =sv
            }
            // An empty field keeps the value last set, by the wheel or an earlier entry.

            if (diastolic.isNotEmpty()) {
                // Same parsing and clamping as for the systolic field. A typed 45 is stored as is,
                // because it lies inside 20..300.
                val dv = diastolic.toInt()
                if (dv !in 20..300) {
                    if (dv < 20) activity.diastolicInput =20
                    if (dv > 300) activity.diastolicInput =300
                }  else activity.diastolicInput = dv
            }
            // Always classifies the stored pair. If a field is empty, the value it kept from the
            // wheel or an earlier entry is used.
            activity.classifyPressure(activity.systolicInput, activity.diastolicInput)
        }
    }
}
