/*
 * Any touch on the gray background hides the amount keyboard, if a presenter exists.
 */
package app.balance.banner

import android.view.MotionEvent
import android.view.View

class BalanceMainTouchListener(private val page: BalanceMainBasePage) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        page.presenter?.hideKeyboard(page.context, page.amountKeyboardView)
        // Returning false leaves the event unconsumed.
        return false
    }
}
