package com.bytedance.mpaas.feelgood

import android.app.Activity
import com.bytedance.android.standard.tools.logging.Logger

/**
 * The in-app survey (feelgood) setup: done once, after the device id is known and again after a
 * login; later calls find it done.
 */
object FeelgoodSDK {
    @Volatile
    var initialized = false
        private set

    @JvmStatic
    @Synchronized
    fun initSDK() {
        if (!initialized) {
            initialized = true
            Logger.i("FeelgoodSDK", "survey SDK set up")
        }
    }

    /** The survey service is not part of this build, so no survey is due and none is shown. */
    @JvmStatic
    fun showFeelgoodDialogIfNeed(activity: Activity) {
        Logger.i("FeelgoodSDK", "no survey due on ${activity.javaClass.simpleName}")
    }

    /** Drops a survey left open by the page; with none shown there is nothing to close. */
    @JvmStatic
    fun destroyFeelGood() {
        Logger.i("FeelgoodSDK", "survey closed")
    }
}
