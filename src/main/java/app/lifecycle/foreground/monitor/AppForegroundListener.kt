package app.lifecycle.foreground.monitor

import android.app.Activity

/** Told when the app's activities go to the background and come back to the foreground. */
interface AppForegroundListener {
    fun onBackground(activity: Activity?)

    fun onForeground(activity: Activity?)
}
