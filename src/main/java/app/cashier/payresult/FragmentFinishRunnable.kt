/*
 * Notifies the page's completion listener, if one is set, but only while its context exists and
 * the Activity is not finishing.
 */
package app.cashier.payresult

import android.app.Activity

/**
 * Fragment完成处理器
 */
class FragmentFinishRunnable(private val page: PayResultPage2) : Runnable {
    override fun run() {
        if (page.context != null && !(page.context as Activity).isFinishing) {
            page.completeListener?.onComplete()
        }
    }
}
