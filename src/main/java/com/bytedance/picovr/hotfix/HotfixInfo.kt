/*
 * Identity values that Hotfix.initialize returns to Reparo and adds to the patch request URL.
 */
package com.bytedance.picovr.hotfix

data class HotfixInfo(
    val appId: String,
    val deviceId: String,
    val updateVersionCode: String,
    val channel: String,
    val isMainProcess: Boolean
)
