/*
 * Turns a loading flag into calls on the global UI manager: true shows the default-style loading
 * popup and false hides it.
 */
package app.webview.statecollect

import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import kotlinx.coroutines.flow.FlowCollector

object LoadingEmitter : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            GlobalUIManager.showLoading(
                Loading.Style.Default
            )
        } else {
            // 隐藏加载框
            GlobalUIManager.hideLoading()
        }
    }
}
