/*
 * Callbacks reporting the outcome of a Bluetooth pairing attempt.
 */
package app.ble.sender

interface PairCallback {
    fun onPairSuccess(mac: String)
    fun onPairFailed(btPairInfo: BtPairInfo)
    fun onPairFailedWithReason(reason: String)
    fun onTimeout()
}
