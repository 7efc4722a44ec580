/*
 * Hides the profile tab's refresh list and shows its placeholder in the no-network state; being a
 * function object, it can be passed as a callback.
 */
package app.forum.listeners

import android.view.View
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding

object ShowNoNetPlaceholder : (LayoutProfileMyRcViewBinding) -> Unit {
    override fun invoke(binding: LayoutProfileMyRcViewBinding) {
        binding.refreshLayout.visibility = View.GONE
        binding.placeholderProfileTab.visibility = View.VISIBLE
        binding.placeholderProfileTab.showNoNet()
    }
}
