package com.quasavex.assistantphone.usercenter.bd

import android.content.Context
import com.bytedance.account.sdk.login.XAccountImpl
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.quasavex.apilayer.login.AccountInfoCallback
import com.bytedance.quasavex.apilayer.login.ChangePasswordFlowListener
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.apilayer.login.LogoutCallback
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl

/**
 * The login service (a plain stand-in: the account server and sign-in are not rebuilt here). It
 * keeps the signed-in account in the "tt_account" preferences, empty until a sign-in stores one,
 * opens the account pages, and tells its login and logout listeners.
 */
class TTAccountHelper : IServiceLogin {
    val loginListeners: MutableList<LoginFlowListener?> = mutableListOf()
    val logoutListeners: MutableList<LogoutCallback?> = mutableListOf()

    private fun prefs() = LaunchApplication.getContext().getSharedPreferences("tt_account", Context.MODE_PRIVATE)

    private fun read(key: String) = prefs().getString(key, "") ?: ""

    override fun init(app: Context, version: String, mode: Int) {}

    override val isUserLogin: Boolean get() = userId.isNotEmpty()
    override val token: String get() = read("token")

    override fun addLoginListener(listener: LoginFlowListener) {
        loginListeners.add(listener)
    }

    override fun removeLoginListener(listener: LoginFlowListener) {
        loginListeners.remove(listener)
    }

    override fun clearTTToken() {
        prefs().edit().remove("token").apply()
    }

    /** Starts the account SDK's login flow (its sign-in page); [listener] hears of a sign-in through loginListeners. */
    override fun startLogin(listener: LoginFlowListener?) {
        if (listener != null) {
            loginListeners.add(listener)
        }
        XAccountImpl.getInstance().startLogin()
    }

    override fun startRegister() {
        startLogin(null)
    }

    override fun startChangePassword(listener: ChangePasswordFlowListener?) {}

    /** Forgets the account and ends the session; [LogoutApiCall] tells [listener] and every logout listener. */
    override fun logout(listener: LogoutCallback?) {
        prefs().edit().clear().apply()
        BDAccountAPIV3Impl.instance().logout("user_logout", null, LogoutApiCall(listener ?: NO_LISTENER, this))
    }

    private object NO_LISTENER : LogoutCallback {
        override fun onCallback(isSuccess: Boolean, msg: String) {}
    }

    override fun addLogoutListener(logoutFlowListener: LogoutCallback) {
        logoutListeners.add(logoutFlowListener)
    }

    override fun removeLogoutListener(logoutFlowListener: LogoutCallback) {
        logoutListeners.remove(logoutFlowListener)
    }

    override val userId: String get() = read("user_id")
    override val roomId: String get() = read("room_id")
    override val secUserId: String get() = read("sec_user_id")
    override val nickname: String get() = read("nickname")
    override val refreshToken: String get() = read("refresh_token")
    override val gender: String get() = read("gender")
    override val avatar: String get() = read("avatar")
    override val loginTime: Long get() = prefs().getLong("login_time", 0L)
    override val ageGateBirthday: String get() = read("birthday")
    override val registerTime: Long get() = prefs().getLong("register_time", 0L)
    override val accessToken: String get() = read("access_token")
    override val openId: String get() = read("open_id")
    override val uniqueId: String get() = read("unique_id")
    override val orgName: String get() = read("org_name")
    override val phone: String get() = read("phone")
    override val tickColor: String get() = read("tick_color")

    /** Nothing to fetch without the account server: the stored account is all there is. */
    override fun getNewAccountInfo(callback: AccountInfoCallback?) {
        if (isUserLogin) callback?.onSuccess() else callback?.onFailed()
    }
}
