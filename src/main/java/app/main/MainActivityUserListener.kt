/*
 * Refreshes MainActivity's tabs on any LoginEvent, whatever its isLogin value. The activity is
 * held weakly, so the listener does not keep it alive.
 */
package app.main

import com.bytedance.quasavex.apilayer.user.IPicoUserEventListener
import com.bytedance.quasavex.apilayer.user.PicoUserEvent
import com.quasavex.assistantphone.ui.MainActivity

import java.lang.ref.WeakReference

class MainActivityUserListener(
    val activityRef: WeakReference<MainActivity>
) : IPicoUserEventListener {

    override fun onEvent(event: PicoUserEvent) {
        if (event is PicoUserEvent.LoginEvent) {
            // If the reference has been cleared, the event is dropped.
            val activity = activityRef.get()
            if (activity != null) {
                event.isLogin
                activity.refreshTabs()
            }
        }
    }
}
