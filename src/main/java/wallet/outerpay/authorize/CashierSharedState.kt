package wallet.outerpay.authorize

/**
 * Process-wide mutable holder; values persist across screens until overwritten, and both start
 * empty.
 */
object CashierSharedState {

    var lastErrorCode: String = ""
    var lastErrorMessage: String = ""
}
