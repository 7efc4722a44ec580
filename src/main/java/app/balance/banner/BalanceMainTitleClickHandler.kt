package app.balance.banner

import android.widget.TextView

/**
 * Despite its name, this handles the right text view and calls onRightTextClick.
 */
class BalanceMainTitleClickHandler(private val page: BalanceMainBasePage) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        page.callback.onRightTextClick()
    }
}
