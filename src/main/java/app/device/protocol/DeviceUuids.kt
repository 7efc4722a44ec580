package app.device.protocol

import java.util.UUID

/**
 * GATT services and characteristics the headset offers: a notify service whose characteristic
 * carries JSON messages, and the Wi-Fi characteristic that carries the Wi-Fi setup bytes.
 */
object DeviceUuids {
    val NOTIFY_SERVICE: UUID = UUID.fromString("00002000-0000-1000-8000-00805f9b34fb")
    val NOTIFY_CHARACTERISTIC: UUID = UUID.fromString("00002001-0000-1000-8000-00805f9b34fb")
    val WIFI_CHARACTERISTIC: UUID = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb")
}
