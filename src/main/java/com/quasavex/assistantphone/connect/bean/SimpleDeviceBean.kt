/*
 * Holds a device entry's key plus its icon and title resource ids.
 */
package com.quasavex.assistantphone.connect.bean

data class SimpleDeviceBean(val key: String, val iconID: Int, val titleID: Int)
