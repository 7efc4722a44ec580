package app.webview.statecollect

import androidx.lifecycle.lifecycleScope
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

/**
 * A pull on the page's swipe layout asks the page to refresh.
 */
class RefreshListener(private val activity: AbstractWebActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.lifecycleScope.launch { refreshAfterDelay(activity) }
    }
}
