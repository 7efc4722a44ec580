/*
 * Turns pairing outcomes into BleHelper callbacks: success sets PairSuccess and stops scanning,
 * while both failure variants and timeout send a BleError through the optional error callback.
 */
package app.ble.sender

class PairCallbackAdapter(private val manager: BleHelper) : PairCallback {
    override fun onPairSuccess(address: String) {
        manager.stateCallback.invoke(BleState.PairSuccess)
        manager.onScanStopped?.invoke()
        manager.stopScan()
    }

    override fun onPairFailed(btPairInfo: BtPairInfo) {
        manager.errorCallback?.invoke(BleError("PAIR_FAILED"))
    }

    override fun onPairFailedWithReason(reason: String) {
        manager.errorCallback?.invoke(BleError("PAIR_FAILED"))
    }

    override fun onTimeout() {
        manager.errorCallback?.invoke(BleError("PAIR_FAILED_CAUSE_TIMEOUT"))
    }
}
