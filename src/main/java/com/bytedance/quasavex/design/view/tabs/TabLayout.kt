/*
 * Extends the Material tab layout and registers itself as its own selection listener. Selecting a
 * tab rewrites its text with a bold span, unselecting turns the text back into a plain string, and
 * reselecting only logs.
 */
package com.bytedance.quasavex.design.view.tabs

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.AttributeSet
import com.bytedance.android.standard.tools.logging.Logger

class TabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : com.google.android.material.tabs.TabLayout(context, attrs),
    com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    companion object {
        private const val TAG = "TabLayout"
    }

    init {
        addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: Tab?) {
        Logger.d(TAG, "onTabReselected() called with: tab = $tab")
    }

    override fun onTabSelected(tab: Tab?) {
        tab ?: return
        Logger.d(TAG, "onTabSelected() called with: tab = $tab")
        val spannableStringBuilder = SpannableStringBuilder()
        // A tab with null text returns here unchanged; otherwise the bold span covers the whole
        // appended label.
        spannableStringBuilder.append(tab.text ?: return, StyleSpan(Typeface.BOLD), Spanned.SPAN_MARK_MARK)
        tab.text = SpannedString(spannableStringBuilder)
    }

    override fun onTabUnselected(tab: Tab?) {
        tab ?: return
        Logger.d(TAG, "onTabUnselected() called with: tab = $tab")
        // toString drops every span, the bold one included; null text stays null.
        tab.text = tab.text?.toString()
    }
}
