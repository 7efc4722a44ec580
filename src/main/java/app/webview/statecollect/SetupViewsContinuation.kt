/*
 * Emits a Refresh page event; when launch params enable auto-hiding the header refresh, it waits
 * one second before telling the activity the refresh is complete.
 */
package app.webview.statecollect

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import kotlinx.coroutines.delay

suspend fun refreshAfterDelay(activity: AbstractWebActivity) {
    activity.webViewModel.setEvent(AbstractWebViewModel.PageEvent.Refresh)
    if (activity.webViewModel.launchParams.autoHideHeaderRefresh == true) {
        delay(1000)
        AbstractWebActivity.completeRefresh(activity)
    }
}
