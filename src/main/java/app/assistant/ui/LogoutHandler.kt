/*
 * Handles the result of a logout request started from the settings screen. On success it reports
 * the session length, clears the forum admin and identify results, and ends the session. It then
 * broadcasts LoginEvent(1), hides the logout row, closes the settings screen and starts a new
 * login flow. On failure it only shows the returned message. The loading indicator is hidden in
 * both cases.
 */
package app.assistant.ui

import android.view.View
import app.identify.ui.IdentifyManager
import com.bytedance.mpaas.user.forum.IForumUserService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LogoutCallback
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.ui.SettingActivity
import app.core2.UserSession
import org.greenrobot.eventbus.EventBus
import tracking.stats.LogInTracker

class LogoutHandler(private val activity: SettingActivity) : LogoutCallback {
    override fun onCallback(success: Boolean, msg: String) {
        if (success) {
            UserSession.getInstance().run {
                // The timestamp is read before logout() runs. Logging in at 1,000,000 ms and out
                // at 1,060,000 ms reports a duration of 60,000 ms.
                val loginTimeStamp = getLoginTimeStamp()
                LogInTracker.trackLogOut(
                    "mine",
                    loginTimeStamp,
                    System.currentTimeMillis() - loginTimeStamp
                )

                // The safe call skips clearing when no forum user service is registered.
                ServiceManager.getService(IForumUserService::class.java)?.clearAdminCheckResult()
                IdentifyManager.SingletonHolder.INSTANCE.clearIdentifyResult(activity.applicationContext)
                logout()
            }

            EventBus.getDefault().post(LoginEvent(1))
            activity.binding?.logoutView?.visibility = View.GONE
            activity.finish()
            // startLogin is called after finish(), and it receives a null argument.
            ServiceManager.getService(IServiceLogin::class.java).startLogin(null);

        } else {
            GlobalUIManager.showToast(
                msg,
                activity.applicationContext
            )
        }
        GlobalUIManager.hideLoading()
    }

}
