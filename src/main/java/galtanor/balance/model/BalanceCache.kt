package galtanor.balance.model

import app.tracking.HostInfo
import cashdesk.sdk.model.BankCardInfo
import cashdesk.sdk.model.CashDeskResponse

/**
 * Process-wide balance state that is shared across screens and cleared on login failure.
 */
object BalanceCache {
    @JvmField
    var balanceResult: BalanceQueryResult? = null
    @JvmField
    var loginState: BankCardInfo? = null
    @JvmField
    var sdkConfig: HostInfo? = null
    @JvmField
    var sessionToken: String? = null
    @JvmField
    var userInfo: CashDeskResponse? = null

    init {
        userInfo = null
        balanceResult = null
        loginState = null
        // The token starts as an empty string while the other fields start as null.
        sessionToken = ""
    }
}
