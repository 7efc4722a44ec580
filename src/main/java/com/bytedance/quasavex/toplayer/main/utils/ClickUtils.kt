/*
 * Suppresses repeated clicks on the same button. It keeps one shared record of the last accepted
 * click, across all buttons.
 */
package com.bytedance.quasavex.toplayer.main.utils

import com.bytedance.android.standard.tools.logging.Logger

object ClickUtils {
    private const val TAG = "ClickUtils"
    private const val INTERVAL = 500L

    private var lastClickTime: Long = 0
    private var lastButtonId = -1

    fun isFastDoubleClick(buttonId: Int): Boolean {
        return isFastDoubleClick(buttonId, INTERVAL)
    }

    private fun isFastDoubleClick(
        buttonId: Int,
        interval: Long
    ): Boolean {
        val timeInMillis = System.currentTimeMillis()
        val timeD = timeInMillis - lastClickTime
        // The check lastClickTime > 0 lets the very first click through. A rejected click does not
        // refresh the timestamp. So with button 3 accepted at t=1000 ms, clicks at 1300 and 1450
        // return true, but a click at 1500 returns false. A click on a different button is always
        // accepted and resets the record.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < interval) {
            Logger.d(TAG, "Triggered by multiple clicks within $interval ms")
            return true
        }
        lastClickTime = timeInMillis
        lastButtonId = buttonId
        return false
    }
}
