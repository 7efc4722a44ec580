/*
 * A state callback that ignores every state, for places needing a handler.
 */
package app.ble.sender

object NoOpStateCallback : (BleState) -> Unit {

    override fun invoke(p1: BleState) {
    }

}
