/*
 * Holds a GATT connection with the WiFi characteristic found during discovery.
 */
package app.ble.sender

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

class WifiGattTarget(val gatt:BluetoothGatt,val gattCharacteristic: BluetoothGattCharacteristic)
