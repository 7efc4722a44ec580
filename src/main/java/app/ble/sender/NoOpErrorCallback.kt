/*
 * An error callback that ignores every error, for places needing a handler.
 */
package app.ble.sender

object NoOpErrorCallback: (BleError) -> Unit {

    override fun invoke(p1: BleError) {
    }
}
