/*
 * Ends a pull-to-refresh when a true value arrives: the activity's refresh is completed first,
 * then the view model is asked to hide the header refresh.
 */
package app.webview.statecollect

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import kotlinx.coroutines.flow.FlowCollector

class RefreshEmitter(
    private val activity: AbstractWebActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values do nothing.
        if (value) {
            // 重置刷新操作
            AbstractWebActivity.completeRefresh(activity)
            activity.webViewModel.hideHeaderRefresh()
        }
    }
}
