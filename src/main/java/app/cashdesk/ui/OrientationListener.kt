/*
 * Maps raw sensor angles to one of four activity orientations for the shared
 * ScreenOrientationManager, reporting each angle to its callback first and acting only when the
 * manager's mode is 2. Each branch compares the target with the manager's stored
 * requestedOrientation, so repeated readings in the same range cause no new request. The stored
 * value is updated before the activity is looked up, and the activity and onOrientationApplied are
 * touched only while the weak reference still holds one.
 */
package app.cashdesk.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import app.anim.ToastUtils2

internal class OrientationListener(private val manager: ScreenOrientationManager, context: Context?) :
    OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        // Every reading, including -1, reaches onSensorOrientation whatever the mode.
        manager.callback?.onSensorOrientation(orientation)

        // Any other mode leaves the orientation alone; only the sensor callback above runs.
        if (manager.mode == 2) {
            // The ranges split the circle into four quarters centered on 0, 90, 180 and 270
            // degrees; for example 100 falls in 46..135 and requests reverse landscape, while 330
            // joins 0..45 as portrait.
            when (orientation) {
                in 0..45, in 316..360 -> {
                    if (manager.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        // If the activity has been collected, the new value stays stored but
                        // nothing is applied or reported, and a later reading in this range will
                        // not try again because the comparison above already matches.
                        manager.activityRef?.get()?.let {
                            it.requestedOrientation = manager.requestedOrientation
                            manager.callback?.onOrientationApplied(manager.requestedOrientation)
                        }
                    }
                }
                in 46..135 -> {
                    if (manager.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        manager.activityRef?.get()?.let {
                            it.requestedOrientation = manager.requestedOrientation
                            manager.callback?.onOrientationApplied(manager.requestedOrientation)
                        }
                    }
                }
                in 136..225 -> {
                    if (manager.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        manager.activityRef?.get()?.let {
                            it.requestedOrientation = manager.requestedOrientation
                            manager.callback?.onOrientationApplied(manager.requestedOrientation)
                        }
                    }
                }
                in 226..315 -> {
                    if (manager.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        manager.activityRef?.get()?.let {
                            it.requestedOrientation = manager.requestedOrientation
                            manager.callback?.onOrientationApplied(manager.requestedOrientation)
                        }
                    }
                }
                -1 -> {
                    // -1 is the value OrientationEventListener reports when no angle can be
                    // determined, such as a device lying flat, so the choice falls back on the
                    // screen's current width and height.
                    manager.activityRef?.get()?.let { activity ->
                        if (ToastUtils2.screenWidth(activity) >= ToastUtils2.screenHeight(activity)) {
                            // On a wide screen this switches to landscape only from portrait; any
                            // other stored value is kept.
                            if (manager.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                activity.requestedOrientation = manager.requestedOrientation
                                manager.callback?.onOrientationApplied(manager.requestedOrientation)
                            }
                        } else {
                            // Like the other branches, this sets and reports portrait only when
                            // it is not already portrait.
                            if (manager.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                activity.requestedOrientation = manager.requestedOrientation
                                manager.callback?.onOrientationApplied(manager.requestedOrientation)
                            }
                        }
                    }
                }
                else -> {
                    // Any value not covered above falls back to portrait.
                    if (manager.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        manager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        manager.activityRef?.get()?.let {
                            it.requestedOrientation = manager.requestedOrientation
                            manager.callback?.onOrientationApplied(manager.requestedOrientation)
                        }
                    }
                }
            }
        }
    }
}
