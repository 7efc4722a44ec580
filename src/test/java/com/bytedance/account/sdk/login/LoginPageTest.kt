package com.bytedance.account.sdk.login

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: from the app's start, the user signs in on the account SDK's login page and is the app's user. */
@RunWith(RobolectricTestRunner::class)
class LoginPageTest {
    private val login get() = ServiceManager.getService(IServiceLogin::class.java)

    /** Starts the app's login, types the number, agrees and asks for the code, then types the code sent (or a [wrong] one). */
    private fun signInBySms(mobile: String, wrong: Boolean = false): XAccountHostActivity {
        login.startLogin(null)
        val activity = AccountTestSupport.openStartedPage()
        // No SIM: the one-tap page the login opens with gives way to the phone page.
        AccountTestSupport.settle()
        activity.findViewById<EditText>(R.id.et_mobile)!!.setText(mobile)
        activity.findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        activity.findViewById<Button>(R.id.btn_get_sms)!!.performClick()
        AccountTestSupport.settle()
        val sent = PassportServer.lastCodeSentTo("+86$mobile")!!
        val input = activity.page().findViewById<CodeInputLayout>(R.id.sms_code_input_layout)!!
        (input.getChildAt(0) as EditText).setText(if (wrong) sent.map { if (it == '0') '1' else '0' }.joinToString("") else sent)
        AccountTestSupport.settle()
        return activity
    }

    @Test
    fun smsCodeSignsTheAppInAsTheSdkUser() {
        val activity = signInBySms("13800003333")
        assertTrue(activity.isFinishing)
        assertTrue(UserSession.isUserLogin())
        assertEquals(PassportServer.findUser("+8613800003333").screenName, login.nickname)
    }

    @Test
    fun passwordLinkOnThePhonePageSignsTheAppIn() {
        PassportServer.setPassword(PassportServer.findOrRegister("+8613800007777"), "sesame-77")
        login.startLogin(null)
        val activity = AccountTestSupport.openStartedPage()
        AccountTestSupport.settle()
        activity.page().findViewById<View>(R.id.third_party_login_icon_layout)!!.findViewWithTag<View>("password")!!.performClick()
        AccountTestSupport.settle()
        activity.page().findViewById<EditText>(R.id.et_account)!!.setText("13800007777")
        activity.page().findViewById<EditText>(R.id.et_password)!!.setText("sesame-77")
        activity.page().findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        activity.page().findViewById<Button>(R.id.btn_password_login)!!.performClick()
        AccountTestSupport.settle()

        assertTrue(activity.isFinishing)
        assertTrue(UserSession.isUserLogin())
        assertEquals(PassportServer.findUser("+8613800007777").screenName, UserSession.getInstance().nickname)
    }

    @Test
    fun wrongCodeShowsItsErrorAndStaysSignedOut() {
        val activity = signInBySms("13800004444", wrong = true)
        assertFalse(activity.isFinishing)
        val tip = activity.page().findViewById<TextView>(R.id.tv_error_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)
        assertFalse(login.isUserLogin)
    }

    @Test
    fun afterLogoutASecondAccountIsTheAppsUser() {
        signInBySms("13800005555")
        login.logout(null)
        AccountTestSupport.settle()
        signInBySms("13800006666")
        assertEquals(PassportServer.findUser("+8613800006666").screenName, login.nickname)
        assertEquals(PassportServer.findUser("+8613800006666").screenName, UserSession.getInstance().nickname)
    }
}
