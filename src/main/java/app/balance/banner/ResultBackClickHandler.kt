/*
 * Click handler that forwards a back-button tap to the result callback's onBackPressed.
 */
package app.balance.banner

import android.widget.ImageView

class ResultBackClickHandler(private val page: BalanceResultBasePage) : Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
        page.callback.onBackPressed()
    }
}
