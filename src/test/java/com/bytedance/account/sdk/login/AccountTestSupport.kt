package com.bytedance.account.sdk.login

import account.login.DefaultAccountSec
import account.login.NullPageFactory
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.account.sdk.login.entity.UiConfigEntity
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
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginServiceIniter
import com.bytedance.sdk.account.response.SendCodeResponseData
import com.quasavex.assistantphone.R
import org.robolectric.Robolectric
import com.ss.android.AbsTTAccountConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sets up the account SDK as the app's login service does, with the app's own UI config for the pages. */
object AccountTestSupport {
    const val UI_CONFIG = """{
        "baseConfig": {"loginMode": 2},
        "pageContent": {
            "login": {"loginOrder": ["sms", "password"], "common": {"shouldDisplayCheckBox": 1}},
            "bindMobile": {"common": {"shouldDisplayCheckBox": 0}},
            "changeMobile": {},
            "changePassword": {"passwordRuleTips": "6-20位"}
        }
    }"""

    fun initAccountSdk() {
        val app = RuntimeEnvironment.getApplication()
        val oneTap = OnekeyLoginConfig()
        OnekeyLoginServiceIniter(oneTap).init(app)
        XAccountImpl.getInstance().init(
            InitParams.Builder()
                .setTtAccountConfig(object : AbsTTAccountConfig() {
                    override fun getApplicationContext() = app
                    override fun host() = "passport.local"
                    override fun getISec() = DefaultAccountSec()
                })
                .setXAccountPageFactory(NullPageFactory.INSTANCE)
                .setMobileOneLoginConfig(oneTap)
                .setCustomUiConfig(UiConfigEntity.parse(app, UI_CONFIG))
                .build()
        )
    }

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
