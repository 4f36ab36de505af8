/*
 * Lays out a back text, a title text and a container for extra views side by side in a horizontal
 * row, built in code. The title has zero width and weight 1, so it takes whatever space the back
 * text and the container leave.
 */
package com.ralterix.android.health.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The base top bar: a back button, the title and the screen's right-hand views. */
class TopBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val backView = TextView(context).apply {
        text = "返回"
        // Padding is in raw pixels, so its size on screen varies with density.
        setPadding(32, 0, 32, 0)
        gravity = Gravity.CENTER
    }
    val titleView = TextView(context).apply {
        textSize = 18f
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
    }
    private val rightContainer = LinearLayout(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(titleView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun addRightView(view: View, id: Int) {
        // Overwrites any id the view had, so callers can find it later with findViewById.
        view.id = id
        rightContainer.addView(view)
    }
}
