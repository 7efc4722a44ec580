/*
 * Handles bond-state broadcasts and passes each device's new state and address to its
 * BtBondHelper. The helper then updates its stored pairing records and listeners.
 */
package app.ble.sender

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bytedance.android.standard.tools.logging.Logger

class BondStateReceiver(val helper: BtBondHelper) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored. A null action becomes an empty string, which matches no
        // branch.
        intent ?: return
        when (intent.action ?: "") {
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                // If the bond-state extra is missing, the state defaults to BOND_NONE, which the
                // helper treats as an unbond.
                val name = intent.getIntExtra(
                    BluetoothDevice.EXTRA_BOND_STATE,
                    BluetoothDevice.BOND_NONE
                )
                Logger.d(
                    helper.logTag, "onReceive, Connect State: " + when (name) {
                        BluetoothDevice.BOND_NONE -> "BOND_NONE"
                        BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
                        BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
                        else -> "UNKNOWN"
                    }
                )
                val parcelableExtra = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                // Nothing is passed on without a device extra, because the helper keys its records
                // by address.
                parcelableExtra?.let {
                    helper.onBondStateChanged2(
                        name,
                        it.address
                    )
                }
            }
        }
    }
}
