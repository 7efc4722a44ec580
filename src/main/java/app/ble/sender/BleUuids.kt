/*
 * The service UUID whose advertised service data carries the device SN.
 */
package app.ble.sender

import android.os.ParcelUuid
import java.util.UUID

object BleUuids {
    val SERVICE_UUID =
        ParcelUuid(UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"))
}
