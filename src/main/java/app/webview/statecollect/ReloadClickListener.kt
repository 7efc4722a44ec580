/*
 * Handles taps on a reload control by checking network availability at tap time, then either
 * sending a Reload page event to the web view model or showing a network error toast.
 */
package app.webview.statecollect

import android.view.View
import app.network.util.NetworkUtils2
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import com.quasavex.assistantphone.R

class ReloadClickListener(
    private val activity: AbstractWebActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Inside with, webViewModel and getString resolve against the web activity.
        with(activity) {
            if (NetworkUtils2.isNetworkAvailable()) {
                webViewModel.setEvent(AbstractWebViewModel.PageEvent.Reload)
            } else {
                // 网络不可用，提示用户检查网络
                GlobalUIManager.showToast(
                    getString(R.string.network_error)
                )
            }
        }
    }
}
