/*
 * Builds a picker wheel from a FrameLayout that holds a tinted highlight strip and a RecyclerView
 * of fixed-height text rows. The list pads two rows above and below and snaps rows to its centre.
 * On each scroll, it marks the row under its midpoint as selected, recolours the rows and tells
 * the listener. WheelAdapter holds the items and the selected index, which both row binding and
 * the selection check read.
 */
package com.ralterix.android.health.views.wheelpicker.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import wheel.WheelItem

/** A wheel of five visible rows; the row in the middle is the selection. */
class CustomWheelPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * 30dp in pixels; every row, the highlight strip, the padding and the five-row list height
     * derive from it.
     */
    private val rowHeight = (30 * resources.displayMetrics.density).toInt()
    val adapter = WheelAdapter(rowHeight)
    val recyclerView = WheelRecyclerView(context, adapter, rowHeight)

    init {
        // Added first so it draws beneath the list, as a band one row tall behind the middle row.
        addView(View(context).apply { setBackgroundColor(0x1A6966FB) },
            LayoutParams(LayoutParams.MATCH_PARENT, rowHeight, Gravity.CENTER_VERTICAL))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * 5))
    }

    fun setWheelListener(listener: (Int) -> Unit) {
        recyclerView.listener = listener
    }
}

class WheelRecyclerView(context: Context, private val wheelAdapter: WheelAdapter, rowHeight: Int) :
    RecyclerView(context) {
    var listener: ((Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = wheelAdapter
        // Two rows of padding on each side let the first and last items scroll into the middle
        // row; clipToPadding false keeps the rows in the padding visible.
        setPadding(0, rowHeight * 2, 0, rowHeight * 2)
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
        LinearSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll step, so the middle row is rechecked often; select drops
                // repeats, so the listener hears only changes of position.
                findChildViewUnder(width / 2f, height / 2f)?.let { select(getChildAdapterPosition(it), listener) }
            }
        })
    }

    /** Puts the item at [index] in the middle and tells [onSelected] of it, if given. */
    fun scrollToItem(onSelected: ((Int) -> Unit)?, index: Int) {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        select(index, onSelected)
    }

    private fun select(position: Int, onSelected: ((Int) -> Unit)?) {
        // Skips NO_POSITION and the current selection, so the callback runs only when the middle
        // item changes.
        if (position == NO_POSITION || position == wheelAdapter.selected) return
        wheelAdapter.selected = position
        for (i in 0 until childCount) getChildAt(i).isSelected = getChildAdapterPosition(getChildAt(i)) == position
        onSelected?.invoke(position)
    }
}

class WheelAdapter(private val rowHeight: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<WheelItem> = emptyList()
    var selected = RecyclerView.NO_POSITION

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
            gravity = Gravity.CENTER
            textSize = 20f
            setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(0xFF6966FB.toInt(), 0xFF666666.toInt())))
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].text
        // Rows bound later take the selected state here, since select only updates the rows
        // attached at that moment.
        holder.itemView.isSelected = position == selected
    }
}
