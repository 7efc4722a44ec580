/*
 * Declares the friend service contract: login and logout hooks, server sync, profile lookup from
 * server or cache, friend and block queries, StateFlow views of friends, blocked users, profiles
 * and apply details, and notify calls that report friend or profile changes to registered
 * FriendCallback listeners. It extends IService, the service-manager marker type, and @Keep stops
 * code shrinking from removing or renaming it. Only signatures are declared here, so threading,
 * caching and callback timing are left to the implementation.
 */
package com.quasavex.assistant.friend.service

import android.content.Context
import androidx.annotation.Keep
import app.friend.callback.FriendCallback
import com.bytedance.news.common.service.manager.IService
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.friend.model.FriendApplyDetail
import kotlinx.coroutines.flow.StateFlow

@Keep
interface IFriendService : IService {
    companion object {
        const val TAG = "IFriendService"
    }

    /**
     * The result arrives through the callback rather than as a return value, and the lambda
     * receives a non-null FriendApplyDetail.
     */
    fun getNewestFriendApplyInfo(callback: (friendApplyInfo: FriendApplyDetail) -> Unit)

    fun onAppViewShow()

    /**
     * 登录成功调过这个方法
     */
    fun onUserLogin(context: Context)

    /**
     * 登出调过这个方法
     */
    fun onUserLogout()

    /**
     * 同步好友数据
     */
    fun syncFriendDataFromServer(diffSec:Long)

    /**
     * The callback's profile is nullable, so callers must handle a lookup that yields no profile.
     */
    fun getProfileByAccountIdFromServer(accountId: String, callback: (profile: PicoProfile?) -> Unit)

    /**
     * 从缓存中获取用户资料
     */
    fun getProfileFromCache(accountId: String): PicoProfile?


    fun getFriendFlow(): StateFlow<Map<String, PicoProfile>>?

    fun getBlockedFlow(): StateFlow<Map<String, PicoProfile>>?

    fun getFriendApplyInfo(): FriendApplyDetail?

    fun getApplyInfo(): StateFlow<FriendApplyDetail>



    /**
     * 用户资料有监听flow
     */
    fun getProfileFlow(): StateFlow<Map<String, PicoProfile>>?
    /**
     * 好友列表无只监听只返回最新数据
     */
    fun getFriends(): List<PicoProfile>

    /**
     * 非好友列表无只监听只返回最新数据
     */
    fun getBlockedUsers(): List<PicoProfile>

    /**
     * 查询IMID是否为好友关系
     * @param accountId ImId
     */
    fun isFriend(accountId: String): Boolean

    /**
     * 查询ImId是否为拉黑关系
     * @param accountId ImId
     */
    fun isBlock(accountId: String): Boolean

    /**
     * 修改用户详情信息
     */
    fun modifyProfileInfo(picoProfile: PicoProfile?)

    /**
     * Each notify call accepts a null FriendCallback, so callers may omit a per-call listener.
     */
    fun notifyFriendAdded(accountId: String, callback: FriendCallback?)
    fun notifyFriendRemoved(accountId: String, callback: FriendCallback?)
    fun notifyUserBlocked(accountId: String, callback: FriendCallback?)
    fun notifyUserUnblocked(accountId: String, callback: FriendCallback?)
    fun notifyProfileUpdated(accountId: String, callback: FriendCallback?)
    /**
     * Register and unregister take the same non-null callback instance, so a listener registered
     * here should be removed with that same object.
     */
    fun registerCallback(callback: FriendCallback)
    fun unregisterCallback(callback: FriendCallback)
    /**
     * 批量提交需要api同步和缓存用户数据的ImId列表
     */
    fun submitSyncAndCacheAccountIds(accountIds: List<String>)

}
