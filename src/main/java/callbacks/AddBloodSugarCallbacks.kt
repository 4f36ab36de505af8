/*
 * Listeners of the blood sugar entry screen that keep currentGlucose in step with the wheel and
 * the typed field. The reading is classified again whenever it or the diabetic or meal tab
 * changes. Leaving the field writes the reading back into it, and the layout listener drops focus
 * when the keyboard gap falls to zero.
 */
package callbacks

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import com.ralterix.android.health.R
import com.ralterix.android.health.databinding.ActivityAddBloodSugarRecordBinding
import com.ralterix.android.health.ui.activity.AddBloodSugarRecordActivity
import com.ralterix.android.health.ui.activity.BaseCustomDialog
import com.ralterix.android.health.ui.activity.BloodStatusModelParser
import com.ralterix.android.repository.network.api.model.BloodStatusBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** The blood sugar status bands shipped with the app. */
class LoadBloodStatusTask(private val context: Context) : suspend (CoroutineScope) -> List<BloodStatusBean> {
    /**
     * Reads blood_sugar_status.json through BloodStatusModelParser with the given context; the
     * scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        BloodStatusModelParser().parseList(context, "blood_sugar_status.json")
}

/** 2: the wheel's value becomes the reading. */
class WheelSelectionListener(
    private val binding: ActivityAddBloodSugarRecordBinding,
    private val activity: AddBloodSugarRecordActivity,
    private val code: Int,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (code == 2) {
            activity.currentGlucose = binding.blockWheelPicker.adapter.items[position].text.toDouble()
            activity.classifyGlucose(activity.currentGlucose)
        }
    }
}

/** 2: a typed number becomes the reading. */
class BloodSugarInputWatcher(
    private val input: EditText,
    private val activity: AddBloodSugarRecordActivity,
    private val code: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Empty or partial text such as "-" returns early, leaving currentGlucose unchanged.
        val value = input.text.toString().toDoubleOrNull() ?: return
        if (code == 2) {
            activity.currentGlucose = value
            activity.classifyGlucose(value)
        }
    }
}

/** 2: on leaving the field, it shows the current reading. */
class FocusChangeListener(
    private val input: EditText,
    private val activity: AddBloodSugarRecordActivity,
    private val code: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Writes currentGlucose back as a Double, so a typed 6 shows as 6.0 once focus leaves; the
        // setText fires the watcher again with the same value.
        if (code == 2 && !hasFocus) input.setText(activity.currentGlucose.toString())
    }
}

/** Clears the input's focus when the soft keyboard goes. */
class KeyboardVisibilityListener(
    private val rootView: View,
    private val lastHeight: Ref.IntRef,
    private val input: EditText?,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        // The gap between the root view's height and the visible frame's bottom, which grows while
        // the soft keyboard covers the window.
        val height = rootView.height - visibleFrame.bottom
        // Acts only when the gap changes, so repeated layouts at the same height do nothing; a gap
        // below 1 drops the input's focus.
        if (height != lastHeight.element) {
            lastHeight.element = height
            if (height < 1) input?.clearFocus()
        }
    }
}

/** Clicks of the blood sugar entry screen: 9 close, 11/12 not/diabetic, 13/14 fasting/after meal, 15 save, 16 complete, 17 status. */
class ViewClickListener(private val activity: AddBloodSugarRecordActivity, private val code: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (code) {
            9 -> activity.finish()
            11, 12 -> {
                // Code 11 gives 0 and code 12 gives 1, the same offset scheme as the meal tabs use
                // with 13.
                activity.diabeticFlag = code - 11
                activity.selectDiabeticTab(code - 11)
                activity.classifyGlucose(activity.currentGlucose)
            }
            13, 14 -> {
                activity.afterMealFlag = code - 13
                activity.selectLimosisTab(code - 13)
                activity.classifyGlucose(activity.currentGlucose)
            }
            15 -> {
                showStatus()
                // The finish is delayed in the view model's scope, so the status dialog stays up
                // for 3000 ms; if that scope is cancelled first, the finish never runs.
                AddBloodSugarRecordActivity.getViewModel(activity).viewModelScope.launch {
                    delay(3000)
                    activity.finish()
                }
            }
            // Hides the keyboard and clears focus only when the input view is found.
            16 -> activity.findViewById<View>(R.id.blood_sugar_input)?.let {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
                it.clearFocus()
            }
            17 -> showStatus()
        }
    }

    private fun showStatus() = (activity.statusLazy.value as BaseCustomDialog).showNow(activity.supportFragmentManager, "status")
}
