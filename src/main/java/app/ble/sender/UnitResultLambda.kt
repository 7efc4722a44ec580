/*
 * A ConnectResult handler that ignores its argument and does nothing.
 */
package app.ble.sender

object UnitResultLambda : (ConnectResult) -> Unit {
    override fun invoke(p1: ConnectResult) {

    }
}
