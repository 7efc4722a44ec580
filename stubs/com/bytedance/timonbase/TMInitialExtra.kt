// Stand-in for the privacy SDK's init extras: the host's version data and API-control switch.
package com.bytedance.timonbase

data class TMInitialExtra(
    val versionName: String = "",
    val versionCode: Int = 0,
    val updateVersionCode: Long = 0L,
    val enableApiControl: Boolean = false
)
