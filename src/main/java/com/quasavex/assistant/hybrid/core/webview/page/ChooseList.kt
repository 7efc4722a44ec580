/*
 * Shows a full-width vertical list of centered black-on-white text rows, one per WebMenuItem.
 * setMenuItems rebuilds the rows from scratch each time, and the spacing unit sets their padding.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.webview.statecollect.WebMenuItem
import com.bytedance.common.utility.UIUtils

class ChooseList(context: Context) : LinearLayout(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * 6dp in pixels, recomputed from the display density on each read. Rows get twice this as
     * padding on every side, for example 24px at density 2.
     */
    val spacingPx: Float
        get() = UIUtils.dip2Px(context, 6f)

    /**
     * One row per item, each running its action when tapped; an item's non-zero styleRes sets it
     * apart from the row above by that many pixels.
     */
    fun setMenuItems(items: List<WebMenuItem>) {
        // Clears earlier rows so a second call replaces the menu instead of adding to it.
        removeAllViews()
        for (item in items) {
            val row = TextView(context)
            row.setText(item.titleRes)
            row.gravity = Gravity.CENTER
            row.textSize = 16f
            row.setTextColor(Color.BLACK)
            row.setBackgroundColor(Color.WHITE)
            val padding = (spacingPx * 2).toInt()
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener { item.onClick() }
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            lp.topMargin = item.styleRes
            addView(row, lp)
        }
    }
}
