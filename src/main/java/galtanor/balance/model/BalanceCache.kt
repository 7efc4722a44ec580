package galtanor.balance.model

import app.tracking.HostInfo
import cashdesk.sdk.model.BankCardInfo
import cashdesk.sdk.model.CheckoutData as CashDeskResponse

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

    /** The amount typed on the balance page, as typed. */
    @JvmField
    var inputAmount: String = ""

    /** Same as userInfo: the cash desk answer of the balance page. */
    var cashDeskResponse: CashDeskResponse?
        get() = userInfo
        set(value) { userInfo = value }

    /** Same as loginState: the card the balance page pays out to or in from. */
    var bankCardInfo: BankCardInfo?
        get() = loginState
        set(value) { loginState = value }

    /** Same as sdkConfig: the host of this visit. */
    var hostInfo: HostInfo?
        get() = sdkConfig
        set(value) { sdkConfig = value }

    /** The names other pages of the flow read the same values under. */
    var cashDesk: CashDeskResponse?
        get() = userInfo
        set(value) { userInfo = value }
    var bankCard: BankCardInfo?
        get() = loginState
        set(value) { loginState = value }
    var payLimitInfo: BankCardInfo?
        get() = loginState
        set(value) { loginState = value }
    var hostSource: HostInfo?
        get() = sdkConfig
        set(value) { sdkConfig = value }
    var callHandler: HostInfo?
        get() = sdkConfig
        set(value) { sdkConfig = value }
    var balanceInfo: BalanceQueryResult?
        get() = balanceResult
        set(value) { balanceResult = value }
    var selectedCard: BankCardInfo?
        get() = loginState
        set(value) { loginState = value }

    /** The trade the balance flow is confirming, and its process id. */
    @JvmField
    var tradeData: org.json.JSONObject? = null
    @JvmField
    var processId: String = ""

    var amount: String
        get() = inputAmount
        set(value) { inputAmount = value }

    init {
        userInfo = null
        balanceResult = null
        loginState = null
        // The token starts as an empty string while the other fields start as null.
        sessionToken = ""
    }
}
