/*
 * Callback for headset changes; the device argument may be null.
 */
package com.bytedance.quasavex.apilayer.hmd

interface OnDeviceChangeListener {
    fun onDeviceChange(device: VRDevice?)
}
