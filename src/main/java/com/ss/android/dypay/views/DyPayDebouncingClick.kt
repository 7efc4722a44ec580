/*
 * Adds extensions on a nullable View that set a click listener which ignores taps until an
 * interval has passed. A null receiver is a no-op.
 */
package com.ss.android.dypay.views

import android.view.View

fun View?.setDebouncingOnClickListener(doClick: (View) -> Unit) {
    this?.setDebouncingOnClickListener(
        doClick = doClick, interval = ViewExtension.DEFAULT_INTERVAL
    )
}

fun View?.setDebouncingOnClickListener(
    doClick: (View) -> Unit,
    interval: Long
) {
    if (this != null) {
        setOnClickListener {
            if (ViewExtension.enabled) {
                // The flag lives in the ViewExtension companion, so one accepted click blocks
                // every debounced view until ENABLE_AGAIN runs after the interval.
                ViewExtension.enabled = false
                postDelayed(ViewExtension.ENABLE_AGAIN, interval)

                doClick.invoke(this)
            }
        }
    }

}
