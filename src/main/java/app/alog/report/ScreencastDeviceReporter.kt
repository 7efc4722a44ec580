/*
 * Sends one screencast_device_status event for a device list, with the total and the online and
 * offline counts split by isConnected, so the last two always add up to the total.
 */
package app.alog.report

import app.rtc.cast.CastDevice
import screencast.report.event.EventTracker

object ScreencastDeviceReporter{
    @JvmStatic
    fun reportDeviceStatus(upload_type : String, devices: List<CastDevice>){
        EventTracker.trackEvent(
            "screencast_device_status",
            mapOf(
                "upload_type" to upload_type,
                "device_total" to devices.size,
                "device_online" to devices.count { it.isConnected },
                "device_offline" to devices.count { !it.isConnected }
            )
        )
    }
}
