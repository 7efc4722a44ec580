/*
 * Passes the view model's headerRefresh values to a RefreshEmitter bound to the web activity,
 * collecting only while the activity lifecycle is at least at minActiveState.
 */
package app.webview.statecollect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity

class CollectRefreshLaunch(
    private val activity: FragmentActivity,
    private val minActiveState: Lifecycle.State,
    private val webActivity: AbstractWebActivity,
) {
    suspend operator fun invoke() {
        // Collection is cancelled when the lifecycle drops below minActiveState and started again
        // when it returns.
        activity.lifecycle.repeatOnLifecycle(minActiveState) {
            webActivity.webViewModel.headerRefresh.collect(RefreshEmitter(webActivity))
        }
    }
}
