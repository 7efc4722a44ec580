/*
 * Click callback that passes the page's status button label to its text callback, doing nothing
 * when no callback is set.
 */
package app.cashier.payresult

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton

/**
 * 按钮点击处理器
 */
class ButtonClickHandler(private val page: PaymentResultPage) : Function1<GaltaNorCustomButton, Unit> {
    override fun invoke(p1: GaltaNorCustomButton) {
        page.textCallback?.onTextChanged(page.statusButton.text.toString())
    }
}
