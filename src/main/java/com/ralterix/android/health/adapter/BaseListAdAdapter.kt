package com.ralterix.android.health.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list adapter with feed ads in its rows; the medicine list fills it in. */
abstract class BaseListAdAdapter<T>(layoutResId: Int = 0) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    var pendingStart = -1
    var pendingEnd = -1

    open fun loadAdsInRange(start: Int, end: Int, force: Boolean) {}
}
