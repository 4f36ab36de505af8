/*
 * Stand-in for the wheel library's WheelView, which no package serves: a vertical list that snaps
 * its items to the centre and reports the index it settles on.
 */
package com.github.gzuliyujiang.wheelview.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Here the wheel is a RecyclerView of 40 dp text rows snapped to the centre; the library's
 * WheelView is a View that draws its items itself, so RecyclerView members exist only on this
 * stub.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    fun interface OnWheelSelectedListener {
        fun d(view: WheelView, index: Int)
    }

    var listener: OnWheelSelectedListener? = null
    var selectedIndex = 0
        private set
    private var items: List<*> = emptyList<Any?>()
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private val lm = LinearLayoutManager(context)
    private val snap = LinearSnapHelper()

    init {
        layoutManager = lm
        clipToPadding = false
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = items.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(TextView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
                gravity = Gravity.CENTER
                textSize = 18f
            }) {}
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).apply {
                    text = "${items[position]}"
                    setTextColor(if (position == selectedIndex) Color.BLACK else Color.GRAY)
                }
            }
        }
        snap.attachToRecyclerView(this)
    }

    fun j(index: Int): Any? = items.getOrNull(index)

    fun setData(data: List<*>) {
        items = data
        adapter?.notifyDataSetChanged()
    }

    fun setDefaultPosition(position: Int) {
        selectedIndex = position
        lm.scrollToPositionWithOffset(position, 0)
        adapter?.notifyDataSetChanged()
    }

    fun setDefaultValue(value: Any?) {
        items.indexOf(value).takeIf { it >= 0 }?.let(::setDefaultPosition)
    }

    /** Scrolls to [index] and reports it, as a fling that ends there does. */
    fun settle(index: Int) {
        setDefaultPosition(index)
        listener?.d(this, index)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val pad = (h - itemHeight) / 2
        setPadding(0, pad, 0, pad)
        lm.scrollToPositionWithOffset(selectedIndex, 0)
    }

    override fun onScrollStateChanged(state: Int) {
        val view = snap.findSnapView(lm) ?: return
        if (state == SCROLL_STATE_IDLE && snap.calculateDistanceToFinalSnap(lm, view)!!.all { it == 0 }) {
            getChildAdapterPosition(view).takeIf { it != NO_POSITION }?.let(::settle)
        }
    }
}
