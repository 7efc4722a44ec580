package account.login

import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** Job: after an account login the forum's Authorization for the account token is fetched and stored for the forum pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class LoginFlowLoggerTest {
    @Test
    fun loginSuccessStoresForumAuthorization() {
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800001777")
        XAccountFlowManager.onFlowSuccess(LoginFlow(LoginFlowConfig.Builder().build()))
        waitOnMainLooper { UserManager.getInstance().authorization?.contains("Bearer") == true }

        assertTrue(UserManager.getInstance().authorization, UserManager.getInstance().authorization!!.contains("Bearer"))
    }
}
