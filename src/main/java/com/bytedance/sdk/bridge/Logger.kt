/*
 * Provides debug, error and warning entry points that each fetch the bridge configuration from
 * BridgeManager and test its debug flag; a missing configuration counts as not debug.
 */
package com.bytedance.sdk.bridge

object Logger {
    fun d(className: String, message: String) {
        BridgeManager.getBridgeConfig()?.isDebug() == true
    }

    fun e(className: String, message: String) {
        BridgeManager.getBridgeConfig()?.isDebug() == true
    }

    fun w(className: String, message: String) {
        BridgeManager.getBridgeConfig()?.isDebug() == true
    }
}
