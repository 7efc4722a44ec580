/*
 * Refreshes the top panel of the counter's panel stack after an orientation is applied. It skips
 * the refresh when w2 returns true or x2 returns false, and raw sensor readings are ignored.
 */
package app.counter.callbacks

import app.cashdesk.ui.ScreenOrientationManager
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity

class CounterStateListener(private val activity: CJPayCounterActivity) : ScreenOrientationManager.OrientationCallback {

    override fun onOrientationApplied(orientation: Int) {
        if (activity.w2() || !activity.x2()) return
        
        val panelStackManager = activity.p2()
        // When n is null, no refresh happens.
        panelStackManager.n?.refresh(null)
    }

    override fun onSensorOrientation(orientation: Int) {
        // Empty
    }
}
