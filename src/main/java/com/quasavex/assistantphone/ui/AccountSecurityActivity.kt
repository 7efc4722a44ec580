/*
 * Account security screen that shows the bound phone number, lets the user change the password
 * through the login service, and starts account deletion. deleteAccount shows a loading indicator,
 * posts the current user id as a form to a checkAccount endpoint whose host depends on the
 * test-mode environment, and hands the response to AccountCheckObserver together with a
 * CheckAccountCallback. That callback opens the account-closing web page when closure is allowed,
 * otherwise shows a reused alert popup, and shows a generic error toast when the check fails. The
 * activity registers on EventBus in onCreate and finishes when a sign-out LoginEvent arrives.
 */
package com.quasavex.assistantphone.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.ChangePasswordFlowListener
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.forum.ui.BaseActivityV2
import com.quasavex.assistant.ui.widget.DialogAlertPopup
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.api.UserService
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.databinding.AccountSecurityActivityBinding
import app.assistant.ui.AccountCheckObserver
import app.assistant.ui.AccountSecurityClickListener
import app.core2.TestModeManager
import app.media.util.ServiceFactory
import app.misc.EmptyHolder
import app.support.common.util.CommonUtils
import app.core2.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSecurityActivity : BaseActivityV2() {
    /**
     * Assigned in onCreate before any access.
     */
    private lateinit var viewBinding: AccountSecurityActivityBinding
    /**
     * Created on the first refusal and kept, so later refusals reuse the same popup instead of
     * building another.
     */
    var alertPopup: DialogAlertPopup? = null

    private var loginService: IServiceLogin = ServiceManager.getService(IServiceLogin::class.java)
    /**
     * Set to this activity in onCreate and used as the context for routing to the web page.
     */
    private var activityContext: Context? = null

    fun finishSetting(view: View) {
        finish()
    }

    fun deleteAccount(view: View) {
        val checkAccountCallback = object : CheckAccountCallback {
            override fun onResult(ok: Boolean, closeAccount: Boolean, errorMsg: String?) {
                if (ok) {
                    if (closeAccount) {
                        // The staging page is chosen when TestModeManager reports the BOE
                        // environment, the production page otherwise.
                        SmartRouter.buildRoute(activityContext, "//webview")
                            .withParam(
                                "url",
                                if (TestModeManager.isBoeEnv()) {
                                    "http://h5-staging.example/account/close"
                                } else {
                                    "https://h5.example/account/close"
                                }
                            )
                            .open()
                    } else {
                        // Returns early when g() yields true, leaving the existing popup
                        // untouched.
                        if (alertPopup?.g() == true) {
                            return
                        }
                        if (alertPopup == null) {
                            // Built only once; its text fills delete_alert_desc with a support
                            // address, and the confirm button's listener receives this activity.
                            alertPopup = DialogAlertPopup(this@AccountSecurityActivity).apply {
                                titleContainer.visibility = View.VISIBLE
                                titleText.setText(R.string.delete_alert_title)
                                contentText.text = this@AccountSecurityActivity.getString(
                                    R.string.delete_alert_desc,
                                    "support@mail.example"
                                )
                                confirmButton.visibility = View.VISIBLE
                                confirmButton.setText(R.string.alert_I_konw)
                                confirmButton.setOnClickListener(AccountSecurityClickListener(this@AccountSecurityActivity))
                            }
                        }
                        alertPopup?.M()
                    }
                } else {
                    GlobalUIManager.showToast(getString(R.string.default_error_tips), null, null)
                }
            }
        }
        // The loading indicator appears before the request, which then runs asynchronously through
        // subscribeAsync.
        GlobalUIManager.showLoading(Loading.Style.Default)
        val userId = UserSession.getUserId()
        // The form carries a single field, userId.
        val params = hashMapOf<String, String>().apply {
            put("userId", userId)
        }
        // Service creation runs while holding the EmptyHolder class lock; online and pre-release
        // environments use the production accounts host, and every other environment uses staging.
        val userService: UserService = synchronized(EmptyHolder::class.java) {
            ServiceFactory.createService(
                if (TestModeManager.isOnlineEnv() || TestModeManager.isPreReleaseEnv()) {
                    "https://accounts.example"
                } else {
                    "https://accounts-staging.example"
                },
                UserService::class.java
            )
        }
        CommonUtils.subscribeAsync(
            userService.checkAccount(CommonUtils.buildFormBody(params)),
            AccountCheckObserver(this, checkAccountCallback)
        )
    }

    fun changePassword(view: View) {
        // Only success is reported, as a toast built from applicationContext.
        loginService.startChangePassword(object : ChangePasswordFlowListener {
            override fun onChangeSuccess() {
                CommonUtils.showToastSafe(applicationContext, R.string.account_change_password_success, 0)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AccountSecurityActivityBinding.inflate(layoutInflater)
        activityContext = this
        setContentView(viewBinding.root)
        // The phone number is read once here, when the screen is created.
        viewBinding.itemBindPhone.setRightText(loginService.phone)
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: LoginEvent) {
        CommonUtils.logFormatted("Assistant", "onEvent(): status(0sign_in,1sign_out) = ${loginEvent.status}")
        // Per the log text, status 1 means sign-out and closes the screen, while sign-in (0) is
        // only logged.
        if (loginEvent.status == 1) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar is white while the screen is in front and reset to transparent in
        // onPause.
        window.statusBarColor = Color.WHITE
    }

    override fun onPause() {
        super.onPause()
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun isFullscreen() = true

    /**
     * ok false means the check failed; when ok is true, closeAccount chooses between the closing
     * page and the alert, and deleteAccount's callback never reads errorMsg.
     */
    interface CheckAccountCallback {
        fun onResult(ok: Boolean, closeAccount: Boolean, errorMsg: String?)
    }
}
