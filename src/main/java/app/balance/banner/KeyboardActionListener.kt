/*
 * Registered through setOnDoneListener; it hides the keyboard through the presenter, if any, then
 * disables it.
 */
package app.balance.banner

import com.android.ttcjpaysdk.base.ui.widget.CJPayAmountKeyboardView

class KeyboardActionListener(private val page: BalanceMainBasePage) : CJPayAmountKeyboardView.a {
    override fun a() {
        page.presenter?.hideKeyboard(page.context, page.amountKeyboardView)
        page.setKeyboardEnabled(false)
    }
}
