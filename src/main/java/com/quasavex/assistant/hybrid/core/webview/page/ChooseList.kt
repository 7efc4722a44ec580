package com.quasavex.assistant.hybrid.core.webview.page

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.common.utility.UIUtils

/**
 * Vertical container that fills the parent width and wraps its height.
 */
class ChooseList(context: Context) : LinearLayout(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * Recomputed on each read, so 6dp always follows the context's current display density.
     */
    val spacingPx: Float
        get() = UIUtils.dip2Px(context, 6f)
}
