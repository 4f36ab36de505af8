package com.ralterix.android.health.adapter

import adcore.AdCallback
import ads.AdLoader
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.audio.PostedTask
import kotlin.jvm.internal.Ref

/**
 * Records in rows of layoutResId with a feed ad row after every adEvery of them. Ads load only for the range on
 * screen once it settles: the range is recorded and posted as PostedTask 7, which loads it if it is still the latest.
 */
abstract class BaseListAdAdapter<T : Any>(
    private val activity: Activity,
    private val adCallback: AdCallback?,
    private val layoutResId: Int,
    private val adEvery: Int = 3,
) : RecyclerView.Adapter<BaseViewHolder>() {
    /** An ad row; its container keeps the ad while the row is off screen. */
    class AdSlot(val container: FrameLayout, var requested: Boolean = false)

    fun interface OnChildClickListener {
        fun onChildClick(adapter: BaseListAdAdapter<*>, view: View, position: Int)
    }

    @JvmField var emptyView: View? = null
    @JvmField var childClickIds: List<Int> = emptyList()
    @JvmField var onChildClickListener: OnChildClickListener? = null
    @JvmField var onLoadMoreListener: OnLoadMoreListener? = null
    var pendingStart = -1
    var pendingEnd = -1

    /** Records (T) and AdSlots, in list order. */
    val rows = ArrayList<Any>()
    private var hasMore = false
    private var settleTask: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    abstract fun convert(holder: BaseViewHolder, item: T)

    /** Page 1 replaces the rows, a later page (append) adds to them; an empty page ends loading more. */
    fun submitData(list: List<T>, append: Boolean = false) {
        if (!append) rows.clear()
        var count = rows.count { it !is AdSlot }
        for (item in list) {
            rows += item
            if (++count % adEvery == 0) rows += AdSlot(FrameLayout(activity))
        }
        hasMore = list.isNotEmpty()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun recordAt(position: Int): T? = rows.getOrNull(position)?.takeIf { it !is AdSlot } as T?

    /** Records the range on screen whenever the list stops scrolling or is laid out anew. */
    fun attachToRecyclerView(recyclerView: RecyclerView) = recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) = settle(view)
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) = settle(view)
    })

    private fun settle(view: RecyclerView) {
        val manager = view.layoutManager as? LinearLayoutManager ?: return
        if (view.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            recordRange(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
        }
    }

    /** Makes start..end the pending range and posts its loading; a range recorded before it is dropped. */
    fun recordRange(start: Int, end: Int) {
        pendingStart = start
        pendingEnd = end
        settleTask?.let(handler::removeCallbacks)
        val task = PostedTask(7, Ref.IntRef().apply { element = start }, this, Ref.IntRef().apply { element = end })
        settleTask = task
        handler.postDelayed(task, SETTLE_MS)
    }

    /** Loads an ad into each ad row of start..end that has none; force also retries rows already requested. */
    open fun loadAdsInRange(start: Int, end: Int, force: Boolean) {
        for (i in maxOf(start, 0)..minOf(end, rows.lastIndex)) {
            val slot = rows[i] as? AdSlot ?: continue
            if (slot.container.childCount > 0 || slot.requested && !force) continue
            slot.requested = true
            AdLoader.loadAd(activity, slot.container, adCallback)
        }
    }

    override fun getItemCount() = if (rows.isEmpty() && emptyView != null) 1 else rows.size

    override fun getItemViewType(position: Int) = when {
        rows.isEmpty() -> EMPTY
        rows[position] is AdSlot -> AD
        else -> RECORD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = when (viewType) {
            EMPTY -> emptyView!!.also { (it.parent as? ViewGroup)?.removeView(it) }
            AD -> FrameLayout(parent.context)
            else -> LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        }
        if (view.layoutParams == null) view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        val holder = BaseViewHolder(view)
        if (viewType == RECORD) for (id in childClickIds) view.findViewById<View>(id)?.setOnClickListener { child ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onChildClickListener?.onChildClick(this, child, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val row = rows.getOrNull(position) ?: return
        if (row is AdSlot) {
            (row.container.parent as? ViewGroup)?.removeView(row.container)
            (holder.itemView as ViewGroup).run { removeAllViews(); addView(row.container) }
        } else {
            @Suppress("UNCHECKED_CAST")
            convert(holder, row as T)
        }
        if (position == rows.lastIndex && hasMore) {
            hasMore = false
            handler.post { onLoadMoreListener?.onLoadMore() }
        }
    }

    private companion object {
        const val RECORD = 0
        const val AD = 1
        const val EMPTY = 2
        const val SETTLE_MS = 200L
    }
}
