// Stand-in for the privacy SDK's environment: the host application and the switches read from the "timon_config" settings.
package com.bytedance.timonbase

import android.app.Application

object TMEnv {
    @JvmField
    var DEBUG = false

    @JvmStatic
    var application: Application? = null

    @JvmStatic
    var initialed = false

    /** Guarded calls run through the Timon pipeline rather than the plain Helios invoker. */
    var enablePipeline = true

    var enableHeliosService = true

    var isInitOpt = false

    var enableDelayInit = false

    var basicModeEnable = false

    var rulerHardCodeReady = false

    var enableTimonToken = true

    var enableRulerParamGetEarlier = false

    var enableRunningProcessDowngrade = false

    var enableReadPhoneStateDowngrade = false
}
