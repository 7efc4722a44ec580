/*
 * Handles a tap on the method row by showing the refresh spinner in place of the arrow, then
 * signalling keyboard done.
 */
package app.cashier.withdraw

import android.view.View
import android.widget.RelativeLayout

class RefreshClickListener(private val owner: WithdrawBalanceView) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        owner.arrow.visibility = View.GONE
        owner.refreshLoading.visibility = View.VISIBLE
        owner.callback.onKeyboardDone()
    }
}
