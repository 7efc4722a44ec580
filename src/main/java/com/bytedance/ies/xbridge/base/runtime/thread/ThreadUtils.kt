/*
 * Lazily builds one shared Handler that posts work to the main looper.
 */
package com.bytedance.ies.xbridge.base.runtime.thread

import android.os.Handler
import android.os.Looper

object ThreadUtils {

    @JvmStatic
    val mainThreadHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

}
