/*
 * Handles a tap on the confirm button: if a presenter is attached it hides the amount keyboard,
 * then it reports a back click to the page callback.
 */
package app.cashier.withdraw

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton

class ConfirmClickListener(private val owner: WithdrawBalanceView) : (GaltaNorCustomButton) -> Unit {
    override fun invoke(button: GaltaNorCustomButton) {
        val presenter = owner.presenter
        if (presenter != null) {
            val context = owner.context
            presenter.hideKeyboard(context, owner.amountKeyboardView)
        }
        owner.callback.onBackClick()
    }
}
