package wallet.outerpay.authorize

/**
 * Process-wide mutable holder; values persist across screens until overwritten, and both start
 * empty.
 */
object CashierSharedState {

    var lastErrorCode: String = ""
    var lastErrorMessage: String = ""

    /** The partner app's id (outer_aid) of the pay page the partner app opened. */
    var outerAppId: String = ""

    /** "1" when the partner app's pay page started the process (cold start), else "0" or "". */
    var coldStart: String = ""
}
