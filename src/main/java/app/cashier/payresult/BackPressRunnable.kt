/*
 * Triggers back navigation on the page's context, cast to Activity, only when that context exists
 * and is not finishing.
 */
package app.cashier.payresult

import android.app.Activity

/**
 * 返回键按下处理器
 */
class BackPressRunnable(private val page: PayResultPage2) : Runnable {
    override fun run() {
        if (page.context != null && !(page.context as Activity).isFinishing) {
            if (page.context != null) {
                (page.context as Activity).onBackPressed()
            }
        }
    }
}
