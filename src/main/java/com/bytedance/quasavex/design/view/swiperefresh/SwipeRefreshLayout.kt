package com.bytedance.quasavex.design.view.swiperefresh

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The design library's pull-to-refresh and load-more container.
 */
open class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** Adds this much padding above the refresh header's content. */
    fun setRefreshHeaderExtraPadding(padding: Int) {
        refreshHeader?.view?.let { it.setPadding(it.paddingLeft, it.paddingTop + padding, it.paddingRight, it.paddingBottom) }
    }
}
