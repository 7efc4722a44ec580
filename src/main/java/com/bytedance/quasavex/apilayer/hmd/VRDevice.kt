package com.bytedance.quasavex.apilayer.hmd

import androidx.annotation.Keep

/**
 * Device information.
 */
@Keep
data class VRDevice(
    val did: String,
    val sn: String,
    val battery: Int,
    val isOnline: Boolean,
    val productName: String
)
