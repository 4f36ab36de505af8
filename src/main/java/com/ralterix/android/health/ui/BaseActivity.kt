/*
 * Runs each screen's setup in onCreate. It takes content from the first content hook that returns
 * a view, places it in the base layout's content frame, sets the top bar from the flag hooks, then
 * calls the status bar, setup, listener and data hooks in a fixed order. Subclasses override only
 * the hooks they need.
 */
package com.ralterix.android.health.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.health.databinding.ActivityBaseBinding

/**
 * The screens' base: the screen's content below the base top bar, and every hook that a screen
 * overrides, called from onCreate in one fixed order. The top bar shows when the screen asks for it (hasTopBar,
 * isTitleBarEnabled, or a title set) and no other title-bar flag hides it.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Assigned only after the three content hooks return, so those hooks must not read it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBaseBinding: ActivityBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflateContentView runs only if createContentView returns null, and bindContentView only
        // if both do. If all three return null, the content frame stays empty.
        val content = createContentView() ?: inflateContentView() ?: bindContentView()
        mBaseBinding = ActivityBaseBinding.inflate(layoutInflater)
        content?.let { mBaseBinding.flContent.addView(it) }
        // The other three flags must be true and isFullScreen false; for example, hasTopBar true
        // with isFullScreen true still hides the bar.
        val showTopBar = (hasTopBar() || isTitleBarEnabled()) && usesDefaultTitleBar() && useTitleBar() &&
            isTitleBarVisible() && !isFullScreen()
        mBaseBinding.layoutTopBar.visibility = if (showTopBar) View.VISIBLE else View.GONE
        mBaseBinding.layoutTopBar.backView.setOnClickListener { finish() }
        // Comes before the hooks below so that they work on the attached layout.
        setContentView(mBaseBinding.root)
        initStatusBar()
        initImmersionBar()
        loadBloodStatusConfig()
        initView()
        initViews()
        setupViews()
        initListener()
        initListeners()
        initClickListeners()
        bindClickListeners()
        bindListeners()
        initObservers()
        initData()
        loadData()
        setupExtras()
    }

    open fun createContentView(): View? = null
    open fun inflateContentView(): View? = null
    open fun bindContentView(): View? = null

    open fun hasTopBar() = false
    open fun usesDefaultTitleBar() = true
    open fun useTitleBar() = true
    open fun isTitleBarVisible() = true
    open fun isTitleBarEnabled() = false
    open fun isFullScreen() = false
    open fun isSwipeBackEnabled() = true

    open fun initStatusBar() {}
    open fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.barParams.statusBarColor = Color.WHITE
        immersionBar.statusBarDarkFont(true).init()
    }

    open fun loadBloodStatusConfig() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun initClickListeners() {}
    open fun bindClickListeners() {}
    open fun bindListeners() {}
    open fun initObservers() {}
    open fun initData() {}
    open fun loadData() {}
    open fun setupExtras() {}

    open fun onAdShown() {}
    open fun onAdRemoved() {}

    fun setTitleText(typeface: Typeface, title: String) {
        // Shows the bar whatever the flags said. onCreate sets visibility before any hook runs, so
        // a title set from a hook wins.
        mBaseBinding.layoutTopBar.visibility = View.VISIBLE
        mBaseBinding.layoutTopBar.titleView.typeface = typeface
        mBaseBinding.layoutTopBar.titleView.text = title
    }

    fun initTitle(typeface: Typeface, title: String) = setTitleText(typeface, title)

    fun setTopBarTitle(title: String) = setTitleText(Typeface.DEFAULT, title)
}
