/*
 * Shows or hides the global loading popup from the web view model's showLoadingPopup flag,
 * collecting only while the activity is at least at minActiveState.
 */
package app.webview.statecollect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import kotlinx.coroutines.flow.distinctUntilChanged

class CollectLoadingLaunch(
    private val activity: FragmentActivity,
    private val minActiveState: Lifecycle.State,
    private val webActivity: AbstractWebActivity,
) {
    suspend operator fun invoke() {
        // 如果在后台，不要收集数据，UI，重新回到前台时，repeatOnLifecycle 会重新启动收集代码块
        activity.lifecycle.repeatOnLifecycle(minActiveState) {
            MappedFlow(webActivity.webViewModel.uiState)
                .distinctUntilChanged()
                .collect(LoadingEmitter)
        }
    }
}
