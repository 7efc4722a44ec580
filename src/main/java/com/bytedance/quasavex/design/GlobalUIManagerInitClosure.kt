/*
 * When the app goes to the background, removes any snackbar and toast via cleanUp without
 * animation. Coming to the foreground does nothing.
 */
package com.bytedance.quasavex.design

import android.app.Activity
import app.lifecycle.foreground.monitor.AppForegroundListener

class GlobalUIManagerInitClosure: AppForegroundListener{
    override fun onBackground(activity: Activity?) {
        GlobalUIManager.cleanUp(GlobalUIManager.Style.Snackbar, animation = false)
        GlobalUIManager.cleanUp(GlobalUIManager.Style.Toast, animation = false)
    }

    override fun onForeground(activity: Activity?) {

    }
}
