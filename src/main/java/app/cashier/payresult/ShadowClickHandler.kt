/*
 * On click, forwards the page's status button text to its text callback when one is set; the
 * clicked view is ignored.
 */
package app.cashier.payresult

import android.widget.TextView

/**
 * 点击后将文本回传给页面回调
 */
class ShadowClickHandler(private val page: PayResultPage) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        page.textCallback?.onTextChanged(page.statusButton.text.toString())
    }
}
