package com.bytedance.mpaas.feelgood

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
}
