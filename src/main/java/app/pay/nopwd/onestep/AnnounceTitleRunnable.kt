/*
 * Posted from the title view during setup; sends a focused accessibility event to the title unless
 * the owning activity is already finishing.
 */
package app.pay.nopwd.onestep

import android.app.Activity
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

class AnnounceTitleRunnable(private val targetView: TextView, private val owner: BasePasswordView) : Runnable {
    override fun run() {
        //页面未关闭时让标题获得无障碍焦点
        if (owner.context != null && !(owner.context as Activity).isFinishing) {
            targetView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
