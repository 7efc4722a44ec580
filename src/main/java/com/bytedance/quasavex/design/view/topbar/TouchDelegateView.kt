/*
 * Wraps exactly one child and hands touch events, clicks, the enabled state and click listeners to
 * it. Touches anywhere in the wrapper reach the child's onTouchEvent, with coordinates relative to
 * the wrapper.
 */
package com.bytedance.quasavex.design.view.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 *
 * 触摸事件代理
 */
class TouchDelegateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until a child is added; the forwarding members below all need that child.
     */
    private val realView
        get() = getChildAt(0)

    // 仅支持一个直接view
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Every addView overload ends here, so a second child throws however it is added.
        if (childCount > 0) throw IllegalStateException("BarTouchDelegateView cannot delegate more than one child")
        super.addView(child, index, params)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return realView.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return realView.performClick()
    }

    /**
     * Only the child changes; the wrapper's own enabled flag is left as it is.
     */
    override fun setEnabled(enabled: Boolean) {
        realView.isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        realView.setOnClickListener(listener)
    }
}
