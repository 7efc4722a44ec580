/*
 * Keeps a single CommonMonitorInit and exposes its APM setup as two JVM-static steps: init with
 * the application, then start.
 */
package com.bytedance.picovr.inittasks

import android.app.Application

import com.bytedance.mpaas.commonitor.CommonMonitorInit

object CommonMonitorInitTask {

    private val commonMonitorInit = CommonMonitorInit()

    @JvmStatic
    fun init(app: Application) {
        commonMonitorInit.initApm(app)
    }

    @JvmStatic
    fun start() {
        commonMonitorInit.startApm()
    }

}
