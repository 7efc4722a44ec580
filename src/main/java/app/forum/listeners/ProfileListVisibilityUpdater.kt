/*
 * Switches a profile list binding to its content state, so the refresh layout shows and the
 * placeholder hides.
 */
package app.forum.listeners

import android.view.View
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding

object ProfileListVisibilityUpdater : (LayoutProfileMyRcViewBinding) -> Unit {

    override fun invoke(vb: LayoutProfileMyRcViewBinding) {
        with(vb) {
            refreshLayout.visibility = View.VISIBLE
            placeholderProfileTab.visibility = View.GONE
        }
    }
}
