/*
 * Applies every UI state from the web view model to the activity's views through UiStateEmitter,
 * collecting only while the activity lifecycle is at least at minActiveState.
 */
package app.webview.statecollect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity

class CollectStateLaunch(
    private val activity: FragmentActivity,
    private val minActiveState: Lifecycle.State,
    private val webActivity: AbstractWebActivity,
) {
    suspend operator fun invoke() {
        activity.lifecycle.repeatOnLifecycle(minActiveState) {
            // Each restart creates a new emitter, which holds no state beyond the activity.
            webActivity.webViewModel.uiState.collect(UiStateEmitter(webActivity))
        }
    }
}
