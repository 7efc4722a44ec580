/*
 * Defines the contract for friend data. Reads come in two forms: one-off snapshots (lists, a
 * single profile, application info), or StateFlow maps of profiles keyed by String for observers.
 * Writes cover application status, friend status changes, sending applications, syncing from a
 * sync time, version updates and removing several friends at once. Listeners are added and removed
 * as functions that supply FriendCallback lists, not as single callbacks. runAfterDelay takes a
 * description and defaults to no delay and no action.
 */
package app.friend.controller

import app.friend.callback.FriendCallback
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.assistant.friend.model.FriendApplyDetail
import kotlinx.coroutines.flow.StateFlow

/**
 * Internal, so only code in the same module can implement or call it.
 */
internal interface FriendRepository {

    /**
     * The result is nullable, so callers must handle the case where no application detail is
     * returned.
     */
    fun getFriendApplyInfo(): FriendApplyDetail?

    /**
     * 设置用户申请状态
     */
    fun setApplicationStatus(userId: String, status: UserApplicationStatus)

    /**
     * 添加回调提供者
     */
    fun addListenerProvider(provider: () -> List<FriendCallback>)

    /**
     * 移除回调提供者
     */
    fun removeListenerProvider(provider: () -> List<FriendCallback>)

    /**
     * 获取所有好友
     */
    fun getFriendList(): List<PicoProfile>

    /**
     * 获取所有黑名单
     */
    fun getBlockedUserList(): List<PicoProfile>

    /**
     * 获取用户资料
     */
    fun getProfile(userId: String): PicoProfile?

    fun getFriends(): StateFlow<Map<String, PicoProfile>>

    /**
     * As a StateFlow, a new collector receives the current map immediately and then each
     * replacement. getBlockedUserList gives the same data as a list snapshot.
     */
    fun getBlockedUsers(): StateFlow<Map<String, PicoProfile>>

    /**
     * This is the flow counterpart of getProfile: a String-keyed profile map that observers
     * collect instead of querying entries one at a time.
     */
    fun getProfileFlow(): StateFlow<Map<String, PicoProfile>>

    /**
     * 获取用户的详细资料
     */
    fun fetchProfile(userId: String, callback: (PicoProfile?) -> Unit)

    /**
     * 更新好友状态
     */
    fun updateFriendStatus(accountId: String, action: FriendAction, callback: FriendCallback?)

    /**
     * 发送好友申请
     */
    fun sendFriendApply(userId: String, nickName: String?, avatar: String?, gender: Int?)

    /**
     * 同步好友
     */
    fun syncFriendDataFromServer(lastSyncTime: Long)

    /**
     * 释放所有资源
     */
    fun release()

    /**
     * 更新好友版本号
     * @param version 版本号
     */
    fun updateFriendVersion(userId: String, version: Int, lastSyncTime: Long)

    /**
     * @param userIds 移除多个好友
     */
    fun removeFriends(userIds: List<String>)

    /**
     * 延迟执行处理
     */
    fun runAfterDelay(desc: String, delay: Long = 0L, action: (() -> Unit)? = null)

}
