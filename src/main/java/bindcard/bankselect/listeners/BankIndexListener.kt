/*
 * Scrolls the bank list so that the first index row whose initials equal the letter picked on the
 * index bar sits at the top; a null list or no match does nothing.
 */
package bindcard.bankselect.listeners

import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorIndexBar

class BankIndexListener(private val activity: AllBankSelectActivity) : GaltaNorIndexBar.OnIndexChangedListener {

    override fun onIndexSelected(index: String) {
        for ((i, bankCardItem) in activity.bankList.orEmpty().withIndex()) {
            if (bankCardItem.isIndex && index == bankCardItem.bankInitials) {
                activity.layoutManager?.scrollToPositionWithOffset(i, 0)
                return
            }
        }
    }
}
