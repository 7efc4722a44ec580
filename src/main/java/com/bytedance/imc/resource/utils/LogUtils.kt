/*
 * Holds the IMCResource tag and logD, which returns at once when IMCResourceManager has no config.
 */
package com.bytedance.imc.resource.utils

import com.bytedance.imc.resource.impl.IMCResourceManager

object LogUtils {

    private const val TAG = "IMCResource"

    fun logD(msg: String) {
        val config = IMCResourceManager.config ?: return
        config.isDebug
    }
}
