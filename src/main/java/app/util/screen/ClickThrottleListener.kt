/*
 * Passes a click on to the wrapped listener only if at least 300 ms have passed since the last
 * click that got through.
 */
package app.util.screen

import android.view.View

class ClickThrottleListener(
    listener: View.OnClickListener?
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private var intervalMillis: Double = 300.0
    private var listener: View.OnClickListener? = listener

    override fun onClick(v: View?) {
        // lastClickTime changes only on accepted clicks, so clicks at 1000, 1200 and 1350 ms pass,
        // drop and pass; the first click always passes because lastClickTime starts at 0.
        if (lastClickTime > 0 && (System.currentTimeMillis() - lastClickTime) < intervalMillis)
            return

        lastClickTime = System.currentTimeMillis()
        listener?.onClick(v)
    }
}
