package com.quasavex.assistantphone.usercenter.ui

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.account.LoginSecActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Job: set a password. A new number's SMS-code sign-in on the app's login page is blocked by the passport (1011);
 * the error interceptor the app registers with the account SDK opens the set-password page, whose password
 * continues the sign-in as a new user.
 */
@RunWith(RobolectricTestRunner::class)
class SetPasswordFragmentTest {
    private lateinit var activity: SetPasswordActivity
    private lateinit var root: View

    /** Signs this new number in by SMS code on the app's login page and opens the set-password page the app starts. */
    private fun openPage(mobile: String): XAccountHostActivity {
        val login = AccountTestSupport.signInBySms(mobile)
        assertFalse(login.isFinishing)
        activity = AccountTestSupport.openSetPasswordPage()
        assertFalse(activity.isFinishing)
        root = activity.page()
        return login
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
    fun aValidPasswordSignsTheNewNumberInAndItLaterSignsInWithIt() {
        val login = openPage("13600003331")
        submit("Abcdefg1", "Abcdefg1")
        assertTrue(activity.isFinishing)
        assertTrue(login.isFinishing)
        assertTrue(UserSession.isUserLogin())
        assertEquals("+8613600003331", BDAccountDelegateInner.instance().userMobile)

        ServiceManager.getService(IServiceLogin::class.java).logout(null)
        AccountTestSupport.settle()
        assertFalse(UserSession.isUserLogin())
        assertTrue(AccountTestSupport.signInByPassword("13600003331", "Abcdefg1").isFinishing)
        assertEquals("+8613600003331", BDAccountDelegateInner.instance().userMobile)
        // The account SDK keeps its user for the next test in this JVM: the forgot-password job starts signed out.
        ServiceManager.getService(IServiceLogin::class.java).logout(null)
        AccountTestSupport.settle()
    }

    /** The clear and show-password controls beside each field show, clear the field and show or hide the password. */
    @Test
    fun clearAndShowPasswordControlsShowAndWork() {
        openPage("13600003336")
        for ((field, clear, glance) in listOf(
            Triple(R.id.et_password_top, R.id.iv_clear_password_top, R.id.iv_password_glance_top),
            Triple(R.id.et_password_bottom, R.id.iv_clear_password_bottom, R.id.iv_password_glance_bottom))) {
            val edit = root.findViewById<EditText>(field)
            edit.setText("Abcdefg1")
            AccountTestSupport.settle()
            for (control in listOf(clear, glance).map { root.findViewById<ImageView>(it) }) {
                assertEquals(View.VISIBLE, control.visibility)
                assertTrue(control.height > 0 && control.drawable != null)
            }
            assertTrue(edit.transformationMethod is PasswordTransformationMethod)
            root.findViewById<View>(glance).performClick()
            assertFalse(edit.transformationMethod is PasswordTransformationMethod)
            root.findViewById<View>(glance).performClick()
            assertTrue(edit.transformationMethod is PasswordTransformationMethod)
            root.findViewById<View>(clear).performClick()
            assertEquals("", edit.text.toString())
            assertEquals(View.INVISIBLE, root.findViewById<View>(clear).visibility)
        }
    }

    @Test
    fun loginButtonIsEnabledOnlyWhenBothFieldsHoldMoreThanSpaces() {
        openPage("13600003332")
        val button = root.findViewById<View>(R.id.btn_password_login)
        root.findViewById<EditText>(R.id.et_password_top).setText("Abcdefg1")
        root.findViewById<EditText>(R.id.et_password_bottom).setText("   ")
        assertFalse(button.isEnabled)
        root.findViewById<EditText>(R.id.et_password_bottom).setText("Abcdefg1")
        assertTrue(button.isEnabled)
    }

    @Test
    fun differentPasswordsAreRefused() {
        openPage("13600003333")
        val tip = submit("Abcdefg1", "Abcdefg2")
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("两次密码输入不一致，请重新输入", tip.text.toString())
    }

    @Test
    fun passwordBreakingTheRuleShowsTheLengthError() {
        openPage("13600003334")
        for (weak in listOf("Abc1", "abcdefg1", "ABCDEFG1", "Abcdefgh", "Abcdefghijklmnopqrs12")) {
            val tip = submit(weak, weak)
            assertEquals(weak, "密码长度 8-20 位，必须含大小写字母和数字", tip.text.toString())
        }
    }

    @Test
    fun helpLinkOpensTheLoginHelpPage() {
        openPage("13600003335")
        root.findViewById<View>(R.id.tv_top_right).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The help address is not on the web view's allow list: the URI service hands it to the browser.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://static.example/help/login.html", opened.dataString)
    }
}
