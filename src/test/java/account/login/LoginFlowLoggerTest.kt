package account.login

import android.content.Context
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: after an account login the forum's Authorization for the account token is fetched and stored for the forum pages. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowLoggerTest {
    @Test
    fun loginSuccessStoresForumAuthorization() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit()
            .putString("user_id", "user-7").putString("token", "account-token-7").commit()

        UserManager.getInstance().setAuthorization("")
        XAccountFlowManager.onFlowSuccess(LoginFlow(LoginFlowConfig.Builder().build()))
        waitOnMainLooper { UserManager.getInstance().authorization?.contains("Bearer") == true }

        assertTrue(UserManager.getInstance().authorization, UserManager.getInstance().authorization!!.contains("Bearer"))
    }
}
