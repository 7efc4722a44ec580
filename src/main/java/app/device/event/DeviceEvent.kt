/*
 * Pairs a device with its source string, with desc "remove" and status -1 by default.
 */
package app.device.event

import com.quasavex.assistantphone.connect.device.bean.Device

class DeviceEvent(val from: String, val device: Device) {
    var desc = "remove"
    var status = -1

    override fun toString(): String {
        return "DeviceEvent(from='$from', '$device', desc='$desc')"
    }
}
