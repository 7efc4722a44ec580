/*
 * Text-view click handler that, like the back handler, ends in the callback's onBackPressed.
 */
package app.balance.banner

import android.widget.TextView

class ResultTitleClickHandler(private val page: BalanceResultBasePage) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        page.callback.onBackPressed()
    }
}
