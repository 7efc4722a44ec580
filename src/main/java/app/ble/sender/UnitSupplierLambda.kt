/*
 * A function with no arguments that does nothing when invoked.
 */
package app.ble.sender

object UnitSupplierLambda : () -> Unit {
    override fun invoke() {

    }
}
