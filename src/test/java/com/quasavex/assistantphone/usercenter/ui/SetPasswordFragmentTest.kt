package com.quasavex.assistantphone.usercenter.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.InitParams
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.account.sdk.login.model.RequestInterceptParams
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.account.LoginSecActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Job: set a password. A phone-code login of a number without an account is answered 1011; the error
 * interceptor the app registers with the account SDK opens the set-password page, which runs on the UI
 * config the SDK keeps (none given: the cached or default one).
 */
@RunWith(RobolectricTestRunner::class)
class SetPasswordFragmentTest {
    private val mobile = "+8613600003333"
    private lateinit var activity: SetPasswordActivity
    private lateinit var root: View

    @Before
    fun setUp() {
        val data = JSONObject().put("sms_code_key", PassportServer.issueTicket(mobile, "register"))
        val error = RequestInterceptParams(101, null, PassportServer.ERROR_NOT_REGISTERED, "该手机号未注册",
            JSONObject().put("mobile", mobile), data)
        assertTrue(InitParams.getCurrentParams().errorInterceptor.onError(error))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        activity = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        root = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView()
    }

    private fun submit(top: String, bottom: String): TextView {
        root.findViewById<EditText>(R.id.et_password_top).setText(top)
        root.findViewById<EditText>(R.id.et_password_bottom).setText(bottom)
        root.findViewById<View>(R.id.btn_password_login).performClick()
        ShadowLooper.idleMainLooper()
        return root.findViewById(R.id.tv_error_tip)
    }

    /** Job: on the old login's password page, "Forgot password" resets the password with a code sent to the number and signs in. */
    @Test
    fun forgotPasswordOnTheOldLoginResetsItWithACode() {
        val user = PassportServer.findOrRegister("+8613800005151")
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginSecActivity::class.java).putExtra("phone", "13800005151")
        Robolectric.buildActivity(LoginSecActivity::class.java, intent).setup().get().findViewById<View>(R.id.tv_forget_psw).performClick()
        val reset = AccountTestSupport.openStartedPage()
        reset.page().findViewById<View>(R.id.btn_action).performClick()
        AccountTestSupport.settle()
        (reset.page().findViewById<CodeInputLayout>(R.id.sms_code_input_layout).getChildAt(0) as EditText)
            .setText(PassportServer.lastCodeSentTo("+8613800005151"))
        AccountTestSupport.settle()
        reset.page().findViewById<EditText>(R.id.et_password).setText("sesame-51")
        reset.page().findViewById<View>(R.id.btn_action).performClick()
        AccountTestSupport.settle()

        assertTrue(reset.isFinishing)
        PassportServer.checkPassword("+8613800005151", "sesame-51")
        assertEquals(user.userId.toString(), UserSession.getUserId())
    }

    @Test
    fun aValidPasswordContinuesTheLoginAndClosesThePage() {
        submit("Abcdefg1", "Abcdefg1")
        assertTrue(activity.isFinishing)
        assertTrue(BDAccountDelegateInner.instance().isLogin)
        assertEquals(mobile, BDAccountDelegateInner.instance().userMobile)
    }

    @Test
    fun loginButtonIsEnabledOnlyWhenBothFieldsHoldMoreThanSpaces() {
        val button = root.findViewById<View>(R.id.btn_password_login)
        root.findViewById<EditText>(R.id.et_password_top).setText("Abcdefg1")
        root.findViewById<EditText>(R.id.et_password_bottom).setText("   ")
        assertFalse(button.isEnabled)
        root.findViewById<EditText>(R.id.et_password_bottom).setText("Abcdefg1")
        assertTrue(button.isEnabled)
    }

    @Test
    fun differentPasswordsAreRefused() {
        val tip = submit("Abcdefg1", "Abcdefg2")
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("两次密码输入不一致，请重新输入", tip.text.toString())
    }

    @Test
    fun passwordBreakingTheRuleShowsTheLengthError() {
        for (weak in listOf("Abc1", "abcdefg1", "ABCDEFG1", "Abcdefgh", "Abcdefghijklmnopqrs12")) {
            val tip = submit(weak, weak)
            assertEquals(weak, "密码长度 8-20 位，必须含大小写字母和数字", tip.text.toString())
        }
    }

    @Test
    fun helpLinkOpensTheLoginHelpPage() {
        root.findViewById<View>(R.id.tv_top_right).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The help address is not on the web view's allow list: the URI service hands it to the browser.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://static.example/help/login.html", opened.dataString)
    }
}
