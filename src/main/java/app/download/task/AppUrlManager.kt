/*
 * Opens a URL from settings through the URI router, and only for a logged-in user. The URL variant
 * is picked by test mode and tagged with from=app_user_center. Any {user_id} placeholder gets the
 * user's id. For a logged-out user, a login flow starts and the URL opens only on onLoginSuccess.
 */
package app.download.task

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.core2.TestModeManager
import app.utils.runIfActivityAlive
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.settings.bean.UrlItem
import com.quasavex.assistat.tracker.SimpleTrackData
import tracking.stats.LogInTracker
import tracking.stats.PageTrackRecord

object AppUrlManager {
    private val loginService = ServiceManager.getService(IServiceLogin::class.java)

    fun openUrl(activity: FragmentActivity?, urls: UrlItem) {
        if(activity == null) return

        runIfActivityAlive(activity) {
            val testMode = TestModeManager.cachedTestMode
            val url = urls.getUrl(testMode)

            //替换user_id
            var finalUrl = url

            // The match ignores case, so {USER_ID} is replaced as well. When no one is logged in,
            // the placeholder stays in for the login callback to fill.
            if (loginService.isUserLogin && finalUrl.contains("{user_id}")) {
                finalUrl = finalUrl.replace("{user_id}",
                    loginService.userId,
                    ignoreCase = true)
            }

            val data = SimpleTrackData()
            data.subcategoryName = PageTrackRecord.subcategoryName
            data.pageName = "mine"
            data.categoryName = "mine"
            data.label = ""

            val uri = Uri.parse(finalUrl)
            val newUrl = uri.buildUpon()
                .appendQueryParameter("from", "app_user_center")
                .toString()

            // Fills any remaining placeholder at call time, so after a login the new user's id
            // goes in. Example: a URL ending in /u/{user_id}, with id 42, opens
            // /u/42?from=app_user_center.
            val loginCallback : () -> Unit = {
                val userUrl = newUrl.replace("{user_id}", loginService.userId, ignoreCase = true)
                ServiceManager.getService(IUriService::class.java).handleSchema(it, userUrl)
            }
            if (ServiceManager.getService(IServiceLogin::class.java).isUserLogin) {
                loginCallback.invoke()
            }else{
                LogInTracker.trackLogIn("mine", "", "")
                ServiceManager.getService(IServiceLogin::class.java).startLogin(object : LoginFlowListener{
                    override fun onLoginSuccess() {
                        loginCallback.invoke()
                    }
                })
            }
        }
    }


}
