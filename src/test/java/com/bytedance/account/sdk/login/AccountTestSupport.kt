package com.bytedance.account.sdk.login

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.sdk.account.AccountSdkCallback
import com.bytedance.sdk.account.AccountSdkResponse
import com.bytedance.sdk.account.api.call.MobileApiResponse
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl
import com.bytedance.sdk.account.impl.PassportServer
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback
import com.bytedance.sdk.account.param.SendCodeParam
import com.bytedance.sdk.account.response.SendCodeResponseData
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.usercenter.UserManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Plays the account SDK's user: signs in, lets the main thread run, opens the pages the app starts. */
object AccountTestSupport {
    /** Runs what the main thread has queued, and lets the click guard (500 ms) pass. */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** Logs this phone number in through the account SDK, as the login page does after the code. */
    fun logInAs(mobile: String) {
        BDAccountCommonApiImpl.instance().sendCode(SendCodeParam.Builder(mobile, 24).build(), object : AccountSdkCallback<SendCodeResponseData> {
            override fun onSuccess(response: AccountSdkResponse<SendCodeResponseData>) {}
            override fun onError(response: AccountSdkResponse<SendCodeResponseData>) {}
        })
        settle()
        BDAccountAPIV3Impl.instance().quickLogin(mobile, PassportServer.lastCodeSentTo(mobile), null, null, null, object : QuickLoginCallback() {
            override fun onSuccess(response: MobileApiResponse<QuickLoginQueryObj>) {}
            override fun onError(response: MobileApiResponse<QuickLoginQueryObj>, errorCode: Int) {}
        })
        settle()
    }

    /** [logInAs], then the login page ends its flow and the app signs in to the forum; waits for the forum sign-in stored
     *  for this account, not one an earlier test in this JVM left in the app's preferences cache. */
    fun logInToForumAs(mobile: String) {
        val before = UserManager.getInstance().authorization
        logInAs(mobile)
        XAccountFlowManager.onFlowSuccess(LoginFlow(LoginFlowConfig.Builder().build()))
        waitOnMainLooper { UserManager.getInstance().authorization.let { it.isNotEmpty() && it != before } }
    }

    /** Opens the account page the last flow start asked for. */
    fun openStartedPage(): XAccountHostActivity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(XAccountHostActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** The view of the page on top. */
    fun FragmentActivity.page(): android.view.View =
        supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView()
}
