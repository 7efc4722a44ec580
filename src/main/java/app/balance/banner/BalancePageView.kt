/*
 * View contract for balance pages built on ContextView: tips, dialogs, user info from checkout
 * data with trade-type flags, and query results.
 */
package app.balance.banner

import galtanor.balance.model.BalanceQueryResult
import cashdesk.sdk.model.CheckoutData as CashDeskResponse
import d.a.a.b.r.presenter.ContextView

interface BalancePageView : ContextView {
    fun showTip(title: String?, message: String?)
    fun showDialog(title: String?, message: String?)
    fun updateUserInfo(response: CashDeskResponse?, isWithdrawFailure: Boolean, isRecharge: Boolean, isWithdraw: Boolean)
    fun showBalance(result: BalanceQueryResult?)
}
