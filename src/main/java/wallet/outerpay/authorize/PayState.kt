/*
 * Holds a shared, mutable timestamp that starts at zero, and an enum of three app types.
 */
package wallet.outerpay.authorize

object PayState {
    var timestamp: Long = 0
    enum class AppType { TYPE_THIRD_APP, TYPE_BROWSER, TYPE_UNKNOWN }
}
