/*
 * Clickable span that forwards a click to onDebouncedClick only when at least 500 ms have passed
 * since the last forwarded click.
 */
package app.anim

import android.text.style.ClickableSpan
import android.view.View

abstract class DebouncedClickableSpan : ClickableSpan() {

    private val intervalMillis: Int = 500
    private var lastClickTime = 0.toLong()

    override fun onClick(widget: View) {
        val curtimestamp = System.currentTimeMillis()
        // True means the click is inside the window and is dropped. For example, with the last
        // click at 1000, a click at 1300 is dropped and one at 1600 passes; a clock that moved
        // backwards also passes.
        val isValid = curtimestamp > 0
                && lastClickTime >= 0
                && (curtimestamp - lastClickTime) >= 0
                && (curtimestamp - lastClickTime) < intervalMillis
        if (!isValid) {
            lastClickTime = curtimestamp
            onDebouncedClick(widget)
        }

    }

    abstract fun onDebouncedClick(v: View)
}
