/*
 * Wraps a nullable list of strings in the device property.
 */
package com.quasavex.assistantphone.connect.bean

data class DeviceList(
        val device: List<String>?
)
