package com.quasavex.assistantphone.usercenter.bd

import account.login.LoginListenersNotifier
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.account.sdk.login.XAccountImpl
import com.bytedance.account.sdk.login.config.CommonFlowConfig
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.quasavex.apilayer.login.AccountInfoCallback
import com.bytedance.quasavex.apilayer.login.ChangePasswordFlowListener
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowListener
import com.bytedance.quasavex.apilayer.login.LogoutCallback
import com.bytedance.sdk.account.api.BDAccountEvent
import com.bytedance.sdk.account.api.BDAccountEventListener
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.quasavex.assistantphone.usercenter.LoginHelper
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.bean.LoginInfoBean
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean
import com.ss.android.account.BDAccountUserEntity
import com.ss.android.token.TTTokenManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The login service (a plain stand-in: the account server and sign-in are not rebuilt here). It
 * keeps the signed-in account in the "tt_account" preferences, empty until a sign-in stores one,
 * opens the account pages, and tells its login and logout listeners.
 */
class TTAccountHelper : IServiceLogin, BDAccountEventListener {
    // Listeners may add others while they are told (the session registers its own on first use).
    val loginListeners: MutableList<LoginFlowListener?> = CopyOnWriteArrayList()
    val logoutListeners: MutableList<LogoutCallback?> = CopyOnWriteArrayList()

    init {
        // The account SDK tells its listeners of each sign-in (SMS code, password, one-tap, ticket).
        BDAccountDelegateInner.instance().addListener(this)
    }

    /**
     * A sign-in through the account SDK: its user and session token become the app's account, here and in the
     * user center's older session (UserManager); then the login listeners hear of it on the main thread.
     */
    override fun onReceiveAccountEvent(event: BDAccountEvent?) {
        val user = BDAccountDelegateInner.instance().userInfo as? BDAccountUserEntity
        if (event?.type != BDAccountEvent.TYPE_LOGIN || user == null) {
            return
        }
        val token = TTTokenManager.getXTTToken() ?: ""
        prefs().edit().clear()
            .putString("user_id", user.userId.toString())
            .putString("sec_user_id", user.secUserId)
            .putString("token", token)
            .putString("nickname", user.screenName)
            .putString("phone", user.mobile)
            .putString("avatar", user.avatarUrl)
            .putString("gender", GENDERS.getOrElse(user.gender) { "unknown" })
            .putString("unique_id", user.uniqueId)
            .putLong("register_time", user.registerTime)
            .putLong("login_time", System.currentTimeMillis())
            .commit()
        // The SDK keeps one session token, renewed in place, so it is the older session's token and refresh token both.
        UserManager.getInstance().setLoginInfoData(GsonUtils.fromJson(
            GsonUtils.toJson(mapOf("token" to token, "refresh_token" to token)), LoginInfoBean::class.java))
        UserManager.getInstance().setUid(user.userId.toString())
        UserManager.getInstance().setUserInfoData(UserInfoBean().apply {
            username = user.screenName
            phone = user.mobile
            uniqid = user.uniqueId
            avatar = user.avatarUrl
        })
        // Then, as the user center's own login went on: its profile, chat account and OAuth token.
        LoginHelper.doGetUserInfo(LaunchApplication.getContext(), null)
        Handler(Looper.getMainLooper()).post(LoginListenersNotifier(this))
    }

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

    /** Opens the account SDK's change-password flow; [listener] hears of its success. */
    override fun startChangePassword(listener: ChangePasswordFlowListener?) {
        XAccountImpl.getInstance().startChangePassword(CommonFlowConfig.Builder().setFlowListener(ChangePasswordFlowAdapter(listener)).build())
    }

    /** Forgets the account and ends the session; [LogoutApiCall] tells [listener] and every logout listener. */
    override fun logout(listener: LogoutCallback?) {
        prefs().edit().clear().apply()
        UserManager.getInstance().clear()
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

    /** Asks the account SDK for the signed-in account's current record and keeps its name, gender, avatar, unique id and
     *  register time (an edit's result). */
    override fun getNewAccountInfo(callback: AccountInfoCallback?) {
        if (!isUserLogin) {
            callback?.onFailed()
            return
        }
        BDAccountCoreApiImpl.instance().getNewAccountInfo("profile", object : GetAccountInfoCallback() {
            override fun onSuccess(response: GetAccountInfoResponse) {
                val data = response.result?.optJSONObject("data")
                prefs().edit().putString("nickname", data?.optString("screen_name", nickname) ?: nickname)
                    .putString("gender", GENDERS.getOrElse(data?.optInt("gender") ?: 0) { "unknown" })
                    .putString("avatar", data?.optString("avatar_url", avatar) ?: avatar)
                    .putString("unique_id", data?.optString("unique_id", uniqueId) ?: uniqueId)
                    .putLong("register_time", data?.optLong("register_time", registerTime) ?: registerTime).commit()
                callback?.onSuccess()
            }

            override fun onError(response: GetAccountInfoResponse, errorCode: Int) {
                callback?.onFailed()
            }
        })
    }

    private companion object {
        /** The account's gender codes (0 unset, 1 male, 2 female) as the profile pages name them. */
        val GENDERS = listOf("unknown", "male", "female")
    }
}
