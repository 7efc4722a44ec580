package com.bytedance.account.sdk.login

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.AccountTestSupport.settle
import android.os.Bundle
import android.widget.CheckBox
import com.bytedance.account.sdk.login.config.CommonFlowConfig
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.listener.BindMobileFlowListenerAdapter
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import org.junit.Before

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class AccountSecurityTest {
    /** The user agrees in the first start's consent dialog. */
    @Before
    fun agree() = FirstStart.agreeAndClearStarts()

    private fun XAccountHostActivity.enterPhone(mobile: String) {
        page().findViewById<EditText>(R.id.et_mobile)!!.setText(mobile)
        page().findViewById<Button>(R.id.btn_get_sms)!!.performClick()
        settle()
    }

    private fun XAccountHostActivity.enterCodeSentTo(mobile: String) {
        val input = page().findViewById<CodeInputLayout>(R.id.sms_code_input_layout)!!
        (input.getChildAt(0) as EditText).setText(PassportServer.lastCodeSentTo(mobile))
        settle()
    }

    @Test
    fun changesThePhoneAfterProvingTheOldOne() {
        AccountTestSupport.logInAs("+8613800003333")
        XAccountImpl.getInstance().startChangeMobile()
        val activity = AccountTestSupport.openStartedPage()

        activity.enterPhone("13800003333")
        activity.enterCodeSentTo("+8613800003333")
        activity.enterPhone("13800004444")
        activity.enterCodeSentTo("+8613800004444")

        assertTrue(activity.isFinishing)
        assertEquals("+8613800004444", BDAccountDelegateInner.instance().userMobile)
    }

    @Test
    fun changingToAnotherAccountsPhoneIsRefused() {
        AccountTestSupport.logInAs("+8613800005555")
        AccountTestSupport.logInAs("+8613800006666")
        XAccountImpl.getInstance().startChangeMobile()
        val activity = AccountTestSupport.openStartedPage()

        activity.enterPhone("13800005555")
        assertEquals("手机号与当前账号绑定的不一致", activity.page().findViewById<TextView>(R.id.tv_error_tip)!!.text.toString())
        activity.enterPhone("13800006666")
        activity.enterCodeSentTo("+8613800006666")
        activity.enterPhone("13800005555")
        activity.enterCodeSentTo("+8613800005555")

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("手机号已被绑定", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertFalse(activity.isFinishing)
        assertEquals("+8613800006666", BDAccountDelegateInner.instance().userMobile)
    }

    @Test
    fun bindsAPhoneWithItsCodeButNotOneHeldByAnotherAccount() {
        var bound: Boolean? = null
        AccountTestSupport.logInAs("+8613800007777")
        AccountTestSupport.logInAs("+8613800008888")
        XAccountImpl.getInstance().startBindMobile(CommonFlowConfig.Builder().setFlowListener(object : BindMobileFlowListenerAdapter() {
            override fun onFlowFinish(success: Boolean) {
                bound = success
            }
        }).build())
        val activity = AccountTestSupport.openStartedPage()

        activity.enterPhone("13800007777")
        assertEquals("手机号已被绑定", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        activity.enterPhone("13800009999")
        activity.enterCodeSentTo("+8613800009999")

        assertEquals(true, bound)
        assertEquals("+8613800009999", BDAccountDelegateInner.instance().userMobile)
    }

    @Test
    fun changesThePasswordWithACodeAndLogsInWithIt() {
        AccountTestSupport.logInAs("+8613800010001")
        XAccountImpl.getInstance().startChangePassword()
        val change = AccountTestSupport.openStartedPage()
        change.enterCodeSentTo("+8613800010001")
        change.page().findViewById<EditText>(R.id.et_password)!!.setText("sesame-42")
        change.page().findViewById<Button>(R.id.btn_action)!!.performClick()
        settle()
        assertTrue(change.isFinishing)

        XAccountImpl.getInstance().startLogin(LoginFlowConfig.Builder().setBundle(Bundle().apply { putInt("page_type", 5) }).build())
        val login = AccountTestSupport.openStartedPage()
        fun logIn(password: String) {
            login.page().findViewById<EditText>(R.id.et_account)!!.setText("13800010001")
            login.page().findViewById<EditText>(R.id.et_password)!!.setText(password)
            login.page().findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
            login.page().findViewById<Button>(R.id.btn_password_login)!!.performClick()
            settle()
        }
        logIn("sesame-41")
        assertEquals("密码错误，请重试或找回密码", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message)!!.text.toString())
        assertFalse(login.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()
        logIn("sesame-42")
        assertTrue(login.isFinishing)
    }
}
