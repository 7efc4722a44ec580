/*
 * Login service contract: set it up with init, then read login state and account fields, start the
 * login, register, change-password and logout flows, and add or remove listeners for login and
 * logout results.
 */
package com.bytedance.quasavex.apilayer.login

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * Login API
 * */
interface IServiceLogin : IService {

    /**
     * 初始化
     * */
    fun init(app: Context, version: String, mode: Int)

    /**
     * 是否已经登陆
     *
     * @return true :已经登陆，false 未登录
     */
    val isUserLogin: Boolean

    /**
     * 获取 TTToken
     *
     * @return TTToken
     */
    val token: String

    /**
     * Takes a non-null LoginFlowListener, unlike startLogin, whose listener is optional.
     */
    fun addLoginListener(listener: LoginFlowListener)

    fun removeLoginListener(listener: LoginFlowListener)

    fun clearTTToken()

    /**
     * 标准登陆的做法
     *
     * @param listener 登陆结果监听器
     */
    fun startLogin(listener: LoginFlowListener?)

    /**
     * 标准注册的做法
     */
    fun startRegister()

    /**
     * 标准更改密码的做法
     *
     * @param listener 更改密码结果监听器 success
     */
    fun startChangePassword(listener: ChangePasswordFlowListener?)

    /**
     * The callback passed to logout may be null, while addLogoutListener and removeLogoutListener
     * require a non-null LogoutCallback.
     */
    fun logout(listener: LogoutCallback?)

    fun addLogoutListener(logoutFlowListener: LogoutCallback)

    fun removeLogoutListener(logoutFlowListener: LogoutCallback)

    /**
     * The account properties from here on are non-null: String values, except loginTime and
     * registerTime, which are Long.
     */
    val userId: String

    val roomId: String

    val secUserId: String

    val nickname: String

    val refreshToken: String

    val gender: String

    val avatar: String

    val loginTime: Long

    val ageGateBirthday: String

    val registerTime: Long

    val accessToken: String

    val openId: String

    val uniqueId: String

    val orgName: String

    val phone: String

    val tickColor: String

    /**
     * 获取新的 AccountInfo
     *
     * @param callback 结果回调
     */
    fun getNewAccountInfo(callback: AccountInfoCallback?)
}
