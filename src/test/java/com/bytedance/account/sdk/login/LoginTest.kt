package com.bytedance.account.sdk.login

import android.content.Context
import app.core2.UserSession
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ListView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.listener.LoginFlowListenerAdapter
import com.bytedance.account.sdk.login.entity.AreaCodeEntity
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity
import com.bytedance.account.sdk.login.ui.XAccountHostActivity
import com.bytedance.account.sdk.login.ui.common.SmsCodeInputFragment
import com.bytedance.account.sdk.login.ui.login.view.MobileSmsLoginFragment
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val events = mutableListOf<String>()

    /** Starts the login flow as the app does and opens its page, the phone-number page first. */
    private fun startLogin(pageType: Int = 4): XAccountHostActivity {
        XAccountImpl.getInstance().startLogin(LoginFlowConfig.Builder().setBundle(Bundle().apply { putInt("page_type", pageType) }).setFlowListener(object : LoginFlowListenerAdapter() {
            override fun onFlowSuccess() {
                events += "success"
            }

            override fun onFlowFail(type: String?, errorCode: Int, errorMsg: String?) {
                events += "fail $errorCode"
            }
        }).build())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(XAccountHostActivity::class.java, intent).setup().get()
        AccountTestSupport.settle()
        return activity
    }

    /** Types the number, agrees to the terms and asks for the code; returns the code page's input. */
    private fun requestCode(activity: XAccountHostActivity, mobile: String): CodeInputLayout {
        activity.findViewById<EditText>(R.id.et_mobile)!!.setText(mobile)
        activity.findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        activity.findViewById<Button>(R.id.btn_get_sms)!!.performClick()
        AccountTestSupport.settle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fl_container)
        assertTrue("code page shown, not $page", page is SmsCodeInputFragment)
        return page!!.requireView().findViewById<CodeInputLayout>(R.id.sms_code_input_layout)!!
    }

    private fun type(input: CodeInputLayout, code: String) {
        (input.getChildAt(0) as EditText).setText(code)
        AccountTestSupport.settle()
    }

    @Test
    fun logsInWithTheCodeSentToThePhone() {
        PassportServer.findOrRegister("+8613800001111")
        val activity = startLogin()
        val input = requestCode(activity, "138 0000 1111")
        type(input, PassportServer.lastCodeSentTo("+8613800001111")!!)

        assertEquals(listOf("success"), events)
        assertTrue(activity.isFinishing)
        val account = BDAccountDelegateInner.instance()
        assertTrue(account.isLogin)
        assertEquals("+8613800001111", account.userMobile)
    }

    @Test
    fun wrongCodeIsRefusedOnTheCodePage() {
        val activity = startLogin()
        val input = requestCode(activity, "13900002222")
        val sent = PassportServer.lastCodeSentTo("+8613900002222")
        type(input, if (sent == "0000") "1111" else "0000")

        assertEquals(listOf("fail ${PassportServer.ERROR_CODE_WRONG}"), events)
        assertFalse(activity.isFinishing)
        val tip = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView()
            .findViewById<TextView>(R.id.tv_error_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("验证码错误", tip.text.toString())
    }

    /** Puts a SIM with this number in the phone, starts the app's login (one-tap first, as its config at start asks) and taps one-tap. */
    private fun oneTapWithSim(number: String): XAccountHostActivity {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setReadPhoneStatePermission(true)
        shadowOf(telephony).setLine1Number(number)
        shadowOf(telephony).setSimOperator("46000")
        ServiceManager.getService(IServiceLogin::class.java).startLogin(null)
        val activity = AccountTestSupport.openStartedPage()
        assertEquals("${number.substring(3, 6)} **** ${number.takeLast(4)}", activity.findViewById<TextView>(R.id.tv_mobile)!!.text.toString())

        activity.findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        activity.findViewById<Button>(R.id.btn_one_login)!!.performClick()
        AccountTestSupport.settle()
        return activity
    }

    /** The one-tap signs a registered number's SIM in at once. */
    @Test
    fun oneTapLogsInTheNumberOfThePhonesSim() {
        PassportServer.findOrRegister("+8613700001234")
        val activity = oneTapWithSim("+8613700001234")

        assertTrue(activity.isFinishing)
        assertEquals("+8613700001234", BDAccountDelegateInner.instance().userMobile)
        assertEquals("+8613700001234", UserSession.getInstance().userInfo!!.phone)
    }

    /** A new SIM's one-tap is blocked like a new number's SMS sign-in: the set-password page opens, and its password signs the new user in. */
    @Test
    fun oneTapOfANewSimOpensTheSetPasswordPage() {
        val activity = oneTapWithSim("+8613700005678")
        assertFalse(activity.isFinishing)
        val page = AccountTestSupport.openSetPasswordPage().page()
        page.findViewById<EditText>(R.id.et_password_top)!!.setText("Abcdefg5")
        page.findViewById<EditText>(R.id.et_password_bottom)!!.setText("Abcdefg5")
        page.findViewById<View>(R.id.btn_password_login)!!.performClick()
        AccountTestSupport.settle()

        assertTrue(activity.isFinishing)
        assertEquals("+8613700005678", BDAccountDelegateInner.instance().userMobile)
    }

    @Test
    fun withoutASimOneTapGivesWayToTheSmsPage() {
        ServiceManager.getService(IServiceLogin::class.java).startLogin(null)
        val activity = AccountTestSupport.openStartedPage()
        AccountTestSupport.settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is MobileSmsLoginFragment)
    }

    @Test
    fun pickingAnAreaCodeSetsItOnThePhonePage() {
        val activity = startLogin()
        activity.findViewById<View>(R.id.area_code_container)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val areas = Robolectric.buildActivity(SelectAreaCodeActivity::class.java, picker.intent).setup().get()
        val list = areas.findViewById<ListView>(R.id.list_view)!!
        val japan = (0 until list.adapter.count).first { (list.adapter.getItem(it) as AreaCodeEntity).code == "81" }
        list.adapter.getView(japan, null, list).performClick()

        shadowOf(activity).receiveResult(picker.intent, shadowOf(areas).resultCode, shadowOf(areas).resultIntent)
        AccountTestSupport.settle()
        assertEquals("+81", activity.findViewById<TextView>(R.id.area_code_tv)!!.text.toString())
        SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", "+86")
    }
}
