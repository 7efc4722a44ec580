/*
 * Reloads the fragment's web view each time the hosting activity's view model emits BackHome or
 * Refresh; all other events are ignored while collection suspends the caller.
 */
package app.webview.statecollect

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import com.quasavex.assistant.hybrid.core.webview.page.SparkWebFragment

suspend fun collectEvents(fragment: SparkWebFragment) {
    (fragment.requireActivity() as AbstractWebActivity).webViewModel.events.collect { event ->
        when (event) {
            AbstractWebViewModel.PageEvent.BackHome,
            AbstractWebViewModel.PageEvent.Refresh -> {
                // No reload happens if the fragment has no web view at that moment.
                fragment.webKitView?.reload()
            }

            else -> {}
        }
    }
}
