/*
 * Runnable that checks context, activity state, callback text and presenter in turn, stopping at
 * the first one that fails.
 */
package app.balance.banner

import android.app.Activity
import android.text.TextUtils

/** 聚焦金额输入框并显示键盘 */
class BalanceMainFocusTask(private val page: BalanceMainBasePage) : Runnable {
    override fun run() {
        page.let {
            val context = it.context ?: return
            val activity = context as? Activity
            // A context that is not an Activity passes this check, because the safe cast yields
            // null.
            if (activity?.isFinishing == true) return
            if (TextUtils.isEmpty(it.callback.getAmountText())) return
            val holder = it.presenter ?: return
            holder.amountInput.requestFocus()
            holder.keyboard.show(context, holder.amountInput)
        }
    }
}
