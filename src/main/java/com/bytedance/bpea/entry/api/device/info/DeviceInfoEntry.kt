/*
 * Holds the permission name that the cookie, address, network-capability and network-info checks
 * pass.
 */
package com.bytedance.bpea.entry.api.device.info

class DeviceInfoEntry {
    companion object {
        const val DEVICE_INFO = "deviceInfo"
    }
}
