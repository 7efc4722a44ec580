/*
 * Holds the shared orientation state that OrientationListener reads and writes; attach must run
 * before sensor readings can change an activity.
 */
package app.cashdesk.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import java.lang.ref.WeakReference

object ScreenOrientationManager {
    var activityRef: WeakReference<Activity>? = null
    var listener: OrientationEventListener? = null
    var mode = 0
    var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
        // The listener is created once, with the first attached activity as its context; later
        // calls only swap the weak reference and enable it again.
        if (listener == null && activityRef?.get() != null) {
            listener = app.cashdesk.ui.OrientationListener(this, activityRef!!.get())
        }
        listener?.enable()
    }

    interface OrientationCallback {
        fun onSensorOrientation(orientation: Int)
        fun onOrientationApplied(value: Int)
    }
    var callback: OrientationCallback? = null
}
