package common.ui.ktx.view

import android.os.SystemClock
import android.view.View

/** Clicks closer than this to the last handled one on the same view are dropped. */
private const val SINGLE_CLICK_INTERVAL_MS = 500L

/**
 * Sets a click listener on view that hands the view to action, once per burst of taps: a second
 * tap within SINGLE_CLICK_INTERVAL_MS of the last handled one is ignored.
 */
fun <T : View> setSingleClickListener(view: T?, action: (T) -> Unit) {
    if (view == null) return
    var lastClick = 0L
    view.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}
