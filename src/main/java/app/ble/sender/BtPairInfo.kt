/*
 * Pairs a device serial number with its Bluetooth address.
 */
package app.ble.sender

data class BtPairInfo(
    val sn: String,
    val btAddress: String
)
