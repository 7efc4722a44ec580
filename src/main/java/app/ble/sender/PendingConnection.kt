package app.ble.sender

/** Callback types of a GATT connection: each connecting step, and a failure. */
typealias OnFrameChanged = (BleState) -> Unit
typealias OnBleFailed = (BleError) -> Unit

/**
 * A connect that waits until the headset is bonded; BleHelper runs it on the first Bonded event.
 */
interface PendingConnection {
    fun connect(sn: String, address: String, callback: (BleState) -> Unit, errorCallback: (BleError) -> Unit)
}

/** Bond changes of the headset, told by BtBondHelper once a pairing completes. */
interface BondStateListener {
    fun onBondStateChanged(state: BtState)
}

sealed class BtState {
    /** The headset [sn] is bonded at Bluetooth [address]. */
    data class Bonded(val sn: String, val address: String) : BtState()
}
