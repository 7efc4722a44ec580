/*
 * Holds a click counter for a multi-click gesture and the listener to notify. A main-looper
 * handler clears the counter when it receives message 100.
 */
package com.quasavex.assistantphone.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout

import common.app.phone.widget.MultiClickViewClickListener
import common.app.phone.widget.OnMultiClickListener

class MultiClickView (context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener : OnMultiClickListener? = null

    val clickHandler = ClickHandler()

    companion object {
        const val DEFAULT_CLICK_COUNT = 0
    }
    var clickCount: Int = DEFAULT_CLICK_COUNT

    /**
     * onFinishInflate runs only when the view is inflated from XML. A view built in code gets no
     * click listener until one is set another way.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Defines the view's onclick listener
        setOnClickListener(MultiClickViewClickListener(this))
    }

    fun setOnMultiClickListener(listener: OnMultiClickListener) {
        this.listener = listener
    }

    /**
     * Tied to the main looper, so the reset runs on the UI thread, the same thread that delivers
     * clicks to clickCount.
     */
    inner class ClickHandler : Handler(Looper.getMainLooper()) {
        // message 100 resets the click count
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages with any other what value leave the count unchanged.
            if (msg.what == 100) {
                clickCount = DEFAULT_CLICK_COUNT
            }
        }
    }
}
