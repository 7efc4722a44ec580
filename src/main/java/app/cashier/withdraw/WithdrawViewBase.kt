/*
 * Result page for a withdrawal, built on BalanceResultBasePage. It holds three optional holders
 * that start as null and exposes the localized apply-progress text.
 */
package app.cashier.withdraw

import android.view.View
import app.balance.banner.BalanceResultBasePage
import app.balance.banner.BalanceResultBasePage.BalanceResultCallback
import app.util.text.TextHelper
import com.quasavex.assistantphone.R

class WithdrawViewBase : BalanceResultBasePage {
    var controller: WithdrawResultAmountHolder? = null
    var listener: WithdrawIntoAccountHolder? = null
    var navigator: WithdrawProgressHolder? = null

    /**
     * Looked up from the current context's resources on each read rather than cached.
     */
    val applyProgressText: String
        get() = TextHelper.getResourceString(
            context,
            "context",
            R.string.cj_pay_withdraw_result_progress_apply
        )

    constructor(extraContentView: View, view: View, clickCallback: BalanceResultCallback) : super(
        extraContentView,
        view,
        clickCallback
    )
}
