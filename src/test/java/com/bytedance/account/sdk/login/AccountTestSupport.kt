package com.bytedance.account.sdk.login

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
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
import com.quasavex.assistantphone.usercenter.ui.SetPasswordActivity
import org.junit.Assert.assertEquals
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

    /** Starts the app's login, types the (11-digit) number, agrees and asks for the code, then types the code sent (or a [wrong] one).
     *  A number the passport does not know is blocked there: the app opens the set-password page ([openSetPasswordPage]). */
    fun signInBySms(mobile: String, wrong: Boolean = false): XAccountHostActivity {
        ServiceManager.getService(IServiceLogin::class.java).startLogin(null)
        val activity = openStartedPage()
        // No SIM: the one-tap page the login opens with gives way to the phone page.
        settle()
        activity.findViewById<EditText>(R.id.et_mobile)!!.setText(mobile)
        activity.findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        activity.findViewById<Button>(R.id.btn_get_sms)!!.performClick()
        settle()
        val sent = PassportServer.lastCodeSentTo("+86$mobile")!!
        val input = activity.page().findViewById<CodeInputLayout>(R.id.sms_code_input_layout)!!
        (input.getChildAt(0) as EditText).setText(if (wrong) sent.map { if (it == '0') '1' else '0' }.joinToString("") else sent)
        settle()
        return activity
    }

    /** Starts the app's login and signs in on its password page (the link on the phone page) with this number and password. */
    fun signInByPassword(mobile: String, password: String): XAccountHostActivity {
        ServiceManager.getService(IServiceLogin::class.java).startLogin(null)
        val activity = openStartedPage()
        settle()
        activity.page().findViewById<android.view.View>(R.id.third_party_login_icon_layout)!!.findViewWithTag<android.view.View>("password")!!.performClick()
        settle()
        activity.page().findViewById<EditText>(R.id.et_account)!!.setText(mobile)
        activity.page().findViewById<EditText>(R.id.et_password)!!.setText(password)
        activity.page().findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        activity.page().findViewById<Button>(R.id.btn_password_login)!!.performClick()
        settle()
        return activity
    }

    /** Opens the set-password page the app started when a new number's sign-in was blocked. */
    fun openSetPasswordPage(): SetPasswordActivity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SetPasswordActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** The view of the page on top. */
    fun FragmentActivity.page(): android.view.View =
        supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView()
}
