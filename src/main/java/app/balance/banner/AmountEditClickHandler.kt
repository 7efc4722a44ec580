/*
 * Click handler for the amount edit text that reports each tap to the page's callback through
 * onAmountTouched.
 */
package app.balance.banner

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAmountEditText

class AmountEditClickHandler(private val page: BalanceMainBasePage) :
    Function1<GaltaNorAmountEditText, Unit> {
    override fun invoke(view: GaltaNorAmountEditText) {
        page.callback.onAmountTouched()
    }
}
