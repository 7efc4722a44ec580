/*
 * Measures app launch time once per process. start() opens a LaunchTrace and records the uptime in
 * milliseconds. end() logs the elapsed time and closes the trace, tagged with a launch type and
 * the finishing activity's class name. Each call ignores repeats, so end() must come after start()
 * for the cost to mean anything.
 */
package com.bytedance.quasavex.apm

import android.app.Activity
import android.os.SystemClock
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.trace.LaunchTrace
import com.quasavex.assistantphone.base.MyApplication

/**
 * 启动性能：
 * 记录从 start() 到 end() 的启动耗时，并通过 LaunchTrace 上报。
 */

object LaunchPerformance {
    /**
     * 20,000 ms, handed to endTrace as its threshold.
     */
    private const val LAUNCH_THRESHOLD_TIME = 1000 * 20L
    private const val KEY_FIRST_INSTALL = "is_first_install"

    private var startTime = 0L

    @JvmStatic
    fun start() {
        // Only the first call counts, so later calls keep the original timestamp.
        if (startTime > 0){
            return
        }
        LaunchTrace.startTrace()
        startTime = SystemClock.uptimeMillis()
    }

    private var isEnd = false
    @JvmStatic
    fun end(activity: Activity) {
        if (isEnd) {
            return
        }
        isEnd = true
        // Type 1 while the stored first-install flag is still true, which is its default when
        // unset, otherwise 2. The flag is then cleared so later processes report 2.
        val type = if (isFirstInstall()) 1 else 2
        val clazz = activity.javaClass.canonicalName
        Logger.i("LaunchPerformance", "$type $clazz cost : ${SystemClock.uptimeMillis() - startTime}")
        LaunchTrace.endTrace(type, clazz, LAUNCH_THRESHOLD_TIME)
        if (isFirstInstall()) {
            setFirstInstall(false)
        }
    }

    private fun isFirstInstall(): Boolean {
        return MyApplication.get(KEY_FIRST_INSTALL, true) == true
    }

    private fun setFirstInstall(firstInstall: Boolean) {
        MyApplication.put(KEY_FIRST_INSTALL, firstInstall)
    }
}
