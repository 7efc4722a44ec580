package app.webview.statecollect

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import kotlinx.coroutines.flow.first

// waits until the page has left the loading state, then attaches the touch listener
suspend fun attachSlidingConflictListener(activity: AbstractWebActivity) {
    // If the WebView has no real view when loading ends, no listener is set and this is not
    // retried.
    activity.webViewModel.uiState
        .first { uiState -> uiState.pageState != AbstractWebViewModel.PageState.Loading }
        .let {
            val realView = activity.getWebView()?.realView() ?: return@let
            val listener = SlidingConflictTouchListener(activity, realView)
            realView.setOnTouchListener(listener)
        }
}
