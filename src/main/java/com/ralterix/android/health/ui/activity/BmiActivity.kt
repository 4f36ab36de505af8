/*
 * Computes BMI from a height in whole centimetres and a weight entered in two fields, shows it to
 * one decimal place, and hides the keyboard on calculate or back.
 */
package com.ralterix.android.health.ui.activity

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.health.databinding.ActivityBmiCalBinding
import com.ralterix.android.health.ui.BaseActivity
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import datastore.UserDataStore
import org.koin.android.ext.android.inject
import toast.toastError
import tracking.PageTracker
import java.math.RoundingMode
import java.text.DecimalFormat

class BmiActivity :  BaseActivity() {


    private lateinit var dataBinding: ActivityBmiCalBinding
    private val userDataStore: UserDataStore by inject()

    override fun createContentView(): View {
        val binding = ActivityBmiCalBinding.inflate(layoutInflater)
        dataBinding = binding
        return binding.root
    }

    override fun hasTopBar():Boolean {
        return false;
    }


    override fun setupExtras() {
        PageTracker.track(14, this, null, null)
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this@BmiActivity)
        immersionBar.titleBar(dataBinding.flTitleBar)
        immersionBar.barParams.statusBarColor = Color.parseColor("#6966FB")
        immersionBar.init()
    }

    override fun initViews() {
        super.initViews()

        val dataBinding = dataBinding

        dataBinding.ivBack.setOnClickListener {
            hideKeyboard(dataBinding.etHeight)
            hideKeyboard(dataBinding.etWeight)
            finish()
        }

        dataBinding.mustStartBmiAny.setOnClickListener {
            calculateBmi()
        }

        // The icon is shown only when isPlayIconHidden returns exactly false. The cast requires
        // that the injected store be UserDataStoreImpl.
        dataBinding.ivPlayIcon.visibility = if ((userDataStore as UserDataStoreImpl).isPlayIconHidden() == false) View.VISIBLE else View.GONE
    }

    private fun calculateBmi() {
        val dataBinding = dataBinding
        val heightStr = dataBinding.etHeight.editableText.toString()
        val weightStr = dataBinding.etWeight.editableText.toString()
        if (TextUtils.isEmpty(heightStr)) {
            toastError("请输入身高！")
            return
        }

        if (TextUtils.isEmpty(weightStr)) {
            toastError("请输入体重！")
            return
        }

        // Height is parsed as an integer number of centimetres, so input such as "170.5" makes
        // toInt throw. Example: 170 cm and 65 kg give 1.7 m and 65 / 2.89 ≈ 22.49, which is shown
        // as "22.5".
        val height = heightStr.toInt() / 100.0f
        val weight = weightStr.toFloat()
        val value = weight / (height * height)
        // "#.#" drops a trailing zero, so 22.0 is shown as "22".
        val dF = DecimalFormat("#.#")
        dF.roundingMode = RoundingMode.HALF_UP
        val bmi = dF.format(value)
        dataBinding.tvBmiValue.text=bmi
        dataBinding.llResult.visibility = View.VISIBLE
        // 隐藏软键盘
        hideKeyboard(dataBinding.etHeight)
        hideKeyboard(dataBinding.etWeight)
    }

    private fun hideKeyboard(view: EditText) {
        try {
            // Any failure while hiding the keyboard is printed and ignored, so calculation and
            // finish still go ahead.
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
