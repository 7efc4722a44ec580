/*
 * Click handler wired to the back button in BalanceMainBasePage; it calls callback.onBackPressed.
 */
package app.balance.banner

import android.widget.ImageView

class BalanceMainBackClickHandler(private val page: BalanceMainBasePage) : Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
        page.callback.onBackPressed()
    }
}
