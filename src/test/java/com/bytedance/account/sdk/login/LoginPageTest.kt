package com.bytedance.account.sdk.login

import android.view.View
import android.widget.TextView
import app.core2.UserSession
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.AccountTestSupport.signInBySms
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.usercenter.ui.SetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: from the app's start, the user signs in on the account SDK's login page and is the app's user. */
@RunWith(RobolectricTestRunner::class)
class LoginPageTest {
    private val login get() = ServiceManager.getService(IServiceLogin::class.java)

    /** A number the passport already knows signs in by its SMS code at once, with no set-password page. */
    @Test
    fun smsCodeSignsTheAppInAsTheSdkUser() {
        PassportServer.findOrRegister("+8613800003333")
        val activity = signInBySms("13800003333")
        assertTrue(activity.isFinishing)
        assertTrue(UserSession.isUserLogin())
        assertEquals(PassportServer.findUser("+8613800003333").screenName, login.nickname)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == SetPasswordActivity::class.java.name })
    }

    @Test
    fun passwordLinkOnThePhonePageSignsTheAppIn() {
        PassportServer.setPassword(PassportServer.findOrRegister("+8613800007777"), "sesame-77")
        val activity = AccountTestSupport.signInByPassword("13800007777", "sesame-77")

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
        PassportServer.findOrRegister("+8613800005555")
        PassportServer.findOrRegister("+8613800006666")
        signInBySms("13800005555")
        login.logout(null)
        AccountTestSupport.settle()
        signInBySms("13800006666")
        assertEquals(PassportServer.findUser("+8613800006666").screenName, login.nickname)
        assertEquals(PassportServer.findUser("+8613800006666").screenName, UserSession.getInstance().nickname)
    }
}
