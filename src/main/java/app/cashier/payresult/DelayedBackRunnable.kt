/*
 * Posted by PaymentResultPage.showEmpty to press back on the page's Activity after a delay, unless
 * the context is gone or already finishing.
 */
package app.cashier.payresult

import android.app.Activity

/**
 * 延迟返回处理器
 */
class DelayedBackRunnable(private val page: PaymentResultPage) : Runnable {
    override fun run() {
        if (page.context != null && !(page.context as Activity).isFinishing) {
            if (page.context != null) {
                (page.context as Activity).onBackPressed()
            }
        }
    }
}
