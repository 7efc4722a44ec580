/*
 * Runs after a login completes and decides whether the profile's deferred more-menu request stays
 * pending.
 */
package app.assistant.ui

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.quasavex.app.fundation.service.interfaces.IUserStateManager
import com.quasavex.assistantphone.ui.ForumProfileActivity

class ForumProfileLoginListener(private val activity: ForumProfileActivity) : LoginFlowListener {
    override fun onLoginSuccess() {
        Logger.d("ForumProfileActivity", "onLoginSuccess: showMoreMenuDialog")
        activity.run {
            // When the uid saved with the deferred request equals the logged-in user, the
            // user-state manager is told of the login. The view model is then reloaded for that
            // user and pendingMoreMenu is cleared. Any other uid leaves it true.
            pendingMoreMenu =
                if (pendingMoreMenuUid == loginService.userId) {
                    pendingMoreMenuUid?.let {
                        ServiceManager.getService(IUserStateManager::class.java).onLogin(it)
                    }
                    viewModel.init(loginService.userId)
                    false
                } else {
                    true
                }
        }
    }
}
