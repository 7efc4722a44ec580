/*
 * Declares the account service: onLogin, onLogout and onUserInfoChange report changes in,
 * getLoginUserId and getLoginProfile read state synchronously, and the suspending fetches load
 * profiles and application status. subscribeEvent registers a listener and returns a Subscription
 * for cancelling it. The two notify methods take the same uid and data pairs that the
 * OnUserProfileChanged and OnUserApplicationStatusChanged events carry.
 */
package com.bytedance.quasavex.apilayer.user

import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus

/**
 * 帐号服务
 */
@Keep
interface IPicoUserService : IService {

    /**
     * 获取当前登录用户 ID
     */
    fun getLoginUserId(): String

    /**
     * 登陆
     */
    fun onLogin(userId: String)

    /**
     * 退出登陆
     */
    fun onLogout()

    /**
     * 信息更新回调
     */
    fun onUserInfoChange(type: Int)

    /**
     * 获取登陆用户
     */
    fun getLoginProfile(): PicoProfile?

    fun subscribeEvent(observer: IPicoUserEventListener): Subscription

    /**
     * 获取用户信息
     */
    suspend fun fetchUserProfile(uid: String, option: AccountRequestOption = AccountRequestOption()): PicoProfile?

    /**
     * 获取当前用户信息
     */
    suspend fun fetchLoginProfile(): PicoProfile?

    /**
     * 获取用户申请状态
     */
    suspend fun fetchUserApplicationStatus(uid: String): UserApplicationStatus?
    fun notifyUserProfileChanged(uid: String, data: PicoProfile)
    fun notifyUserApplicationStatusChanged(uid: String, data: UserApplicationStatus)

}
