/*
 * Wraps a Runnable so any Exception it throws reaches ExceptionUtil rather than the caller.
 */
package com.bytedance.android.monitorV2.exception

import com.bytedance.android.monitorV2.util.ExceptionUtil

class MonitorRunnable(private val realRunnable: Runnable) : Runnable {
    override fun run() {
        try {
            realRunnable.run()
        } catch (e: Exception) {
            //通用异常处理
            ExceptionUtil.handleException(e)
        }
    }
}
