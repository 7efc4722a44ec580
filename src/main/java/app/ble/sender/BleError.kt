/*
 * Error value carrying only a reason string, such as PAIR_FAILED.
 */
package app.ble.sender

data class BleError(
    val reason: String,
)
