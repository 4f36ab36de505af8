package com.ralterix.android.health.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The fragments' base: calls the hooks once the fragment's view exists. */
open class BaseFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initObservers()
        loadData()
    }

    open fun setupViews() {}
    open fun initObservers() {}
    open fun loadData() {}
}
