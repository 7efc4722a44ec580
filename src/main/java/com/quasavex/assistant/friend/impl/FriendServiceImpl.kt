/*
 * Connects the friend service interface to a repository that exists only during a login session,
 * and to server push messages. onUserLogin builds the repository once for the current user, hands
 * it the shared applyInfo flow, subscribes to pushes and gives it access to the registered
 * callbacks. onUserLogout tears all of that down. Outside a session the repository reference is
 * null, so queries return an empty list, an empty FriendApplyDetail or null, and commands are
 * dropped. Pushes arrive through wsChannelMsgListener, are parsed in onGetPushMessage and become
 * repository updates keyed by account id.
 */
package com.quasavex.assistant.friend.impl

import android.content.Context

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusType
import com.quasavex.assistant.friend.model.FriendApplyDetail
import com.quasavex.assistant.friend.service.IFriendService

import app.friend.callback.FriendCallback
import app.friend.controller.FriendAction
import app.friend.controller.FriendDataController
import app.friend.controller.FriendRepository
import app.ui.util.JsonParser

import org.json.JSONObject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FriendServiceImpl : IFriendService {

    /**
     * Null outside a login session and written only under the instance lock in onUserLogin and
     * onUserLogout. Each method below reaches it through ?., so a missing session yields a default
     * value instead of an exception.
     */
    private var friendDataController: FriendRepository? = null

    /**
     * Callbacks supplied by callers. Every access locks on the set itself, and readers take a copy
     * with toList, so the repository iterates a snapshot that later register or unregister calls
     * cannot change.
     */
    private val callbacks: MutableSet<FriendCallback> = mutableSetOf()

    private val wsChannelMsgListener = object : OnMessageReceiveListener {
        override fun onReceiveConnectEvent(event: ConnectEvent?, jsonObject: JSONObject?) {

        }

        override fun onReceiveMsg(wsChannelMsg: WsChannelMsg?) {
            // Only frames with service 4 and method 1 are forwarded to onGetPushMessage; any other
            // frame, and a null one, is ignored.
            if (wsChannelMsg != null && wsChannelMsg.service == 4 && wsChannelMsg.method == 1) {
                // The payload bytes are decoded as UTF-8 text before being parsed as JSON.
                onGetPushMessage(wsChannelMsg.payload.toString(charset = Charsets.UTF_8))
            }
        }
    }

    /**
     * Created once per service instance and handed to every repository built at login, so
     * collectors keep the same flow across a logout and a later login.
     */
    private val applyInfo: MutableStateFlow<FriendApplyDetail> =
        MutableStateFlow(FriendApplyDetail())

    override fun getApplyInfo(): MutableStateFlow<FriendApplyDetail> = applyInfo

    override fun getBlockedFlow(): StateFlow<Map<String, PicoProfile>>? =
        friendDataController?.getBlockedUsers()

    override fun getBlockedUsers(): List<PicoProfile> =
        friendDataController?.getBlockedUserList() ?: emptyList()

    override fun getFriendApplyInfo(): FriendApplyDetail {
        return friendDataController?.getFriendApplyInfo() ?: FriendApplyDetail()
    }

    override fun getFriendFlow(): StateFlow<Map<String, PicoProfile>>? =
        friendDataController?.getFriends()

    override fun getFriends(): List<PicoProfile> =
        friendDataController?.getFriendList() ?: emptyList()

    /**
     * The block is scheduled through the repository with a zero delay and reads the controller
     * again when it runs. If the session ended in between, the caller receives an empty
     * FriendApplyDetail. If there was no session at call time, the callback is never invoked.
     */
    override fun getNewestFriendApplyInfo(callBack: (FriendApplyDetail) -> Unit) {
        friendDataController?.runAfterDelay("getNewestFriendApplyInfo", 0L) {
            callBack(friendDataController?.getFriendApplyInfo() ?: FriendApplyDetail())
        }
    }

    /**
     * Without a session the callback is never called, so a caller waiting on it gets no answer.
     */
    override fun getProfileByAccountIdFromServer(uid: String, callback: (PicoProfile?) -> Unit) {
        friendDataController?.fetchProfile(uid, callback)
    }

    override fun getProfileFlow(): StateFlow<Map<String, PicoProfile>>? {
        return friendDataController?.getProfileFlow()
    }

    override fun getProfileFromCache(accountId: String): PicoProfile? =
        friendDataController?.getProfile(accountId)

    /**
     * Searches the blocked list linearly by accountId; with no session the list is empty, so
     * isBlock("u1") is false.
     */
    override fun isBlock(uid: String): Boolean =
        getBlockedUsers().find { it.accountId == uid } != null

    override fun isFriend(uid: String): Boolean =
        getFriends().find { it.accountId == uid } != null

    /**
     * Shares the instance lock with login and logout, so the repository cannot be swapped while
     * the profile's accountId, nickName, avatar and _gender are passed on; a null profile does
     * nothing.
     */
    override fun modifyProfileInfo(profile: PicoProfile?) {
        synchronized(this) {
            profile?.let {
                friendDataController?.sendFriendApply(
                    it.accountId, it.nickName, it.avatar, it._gender
                )
            }
        }

    }

    /**
     * Each notify method forwards the account id, its matching FriendAction and the callback to
     * updateFriendStatus; with no session nothing is called, the callback included.
     */
    override fun notifyFriendAdded(accountId: String, callback: FriendCallback?) {
        friendDataController?.updateFriendStatus(accountId, FriendAction.Friend, callback)
    }

    override fun notifyFriendRemoved(accountId: String, callback: FriendCallback?) {
        friendDataController?.updateFriendStatus(accountId, FriendAction.UnFriend, callback)
    }

    override fun notifyProfileUpdated(accountId: String, callback: FriendCallback?) {
        friendDataController?.updateFriendStatus(accountId, FriendAction.ProfileUpdate, callback)
    }

    override fun notifyUserBlocked(accountId: String, callback: FriendCallback?) {
        friendDataController?.updateFriendStatus(accountId, FriendAction.Block, callback)
    }

    override fun notifyUserUnblocked(accountId: String, callback: FriendCallback?) {
        friendDataController?.updateFriendStatus(accountId, FriendAction.Unblock, callback)
    }

    override fun onAppViewShow() {
        friendDataController?.runAfterDelay("app_view_showed")
    }

    /**
     * Runs only while no repository exists: a second call during a session does nothing, even if
     * the login service now reports another user id.
     */
    override fun onUserLogin(context: Context) {
        synchronized(this) {
            if (friendDataController == null) {
                // The application context is kept rather than the caller's context, and the user
                // id is read from the login service at this moment.
                friendDataController = FriendDataController(
                    context.applicationContext,
                    getApplyInfo(),
                    ServiceManager.getService(IServiceLogin::class.java).userId
                )
                // The push listener and both listener providers are attached before the initial
                // sync with a zero callback delay and the user_login task are started.
                registerWsMsgListener()
                startDispatchFriendChange()
                startDispatchApplyChange()
                syncFriendDataFromServer(0)
                friendDataController?.runAfterDelay("user_login")
            }
        }
    }

    override fun onUserLogout() {
        synchronized(this) {
            // The repository is released and then cleared, so later calls fall back to defaults.
            // The push listener is removed last, and a push arriving before that finds no
            // repository and is dropped.
            friendDataController?.release()
            friendDataController = null
            unregisterWsMsgListener()
        }
    }

    override fun registerCallback(callback: FriendCallback) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

    override fun submitSyncAndCacheAccountIds(accountIds: List<String>) {
        friendDataController?.removeFriends(accountIds)
    }

    override fun syncFriendDataFromServer(callBackDelay: Long) {
        friendDataController?.syncFriendDataFromServer(callBackDelay)
    }

    override fun unregisterCallback(callback: FriendCallback) {
        synchronized(callbacks) {
            callbacks.remove(callback)
        }
    }

    /**
     * 处理接收到的消息推送
     *
     * “msg_type”,"201"收到好友申请
     * “msg_type”,"202"、"214"将用户标记为好友
     * “msg_type”,"203"、"213"将用户标记为非好友
     * “msg_type”,"215"用户被加入到黑名单中的通知
     * “msg_type”,"216"用户被移除出黑名单中的通知
     * “msg_type”,"219"用户申请状态更新的通知
     */
    private fun onGetPushMessage(message: String) {
        Logger.i(TAG, "onGetPushMessage: $message")
        // A body that is not a JSON object is logged with its exception and otherwise dropped.
        runCatching {
            JSONObject(message)
        }.onFailure {
            Logger.w(
                TAG,
                "cannot parse push message",
                it
            )
        }.getOrNull()?.let { json ->
            when (json.optString("msg_type")) {
                "201" -> {
                    // A new application only triggers the repository's receive_apply task; no id
                    // is read from this push.
                    friendDataController?.runAfterDelay("receive_apply")
                }
                "202" -> {
                    // optString returns an empty string for a missing key, so a push without
                    // user_id fails the blank check instead of updating an empty account.
                    json.optString("user_id").takeIf { !it.isNullOrBlank() }?.also {
                        friendDataController?.updateFriendStatus(
                            accountId = it, action = FriendAction.Friend,
                            callback = null
                        )
                    }
                }
                "203" -> {
                    json.optString("user_id").takeIf { !it.isNullOrBlank() }?.also {
                        friendDataController?.updateFriendStatus(
                            accountId = it, action = FriendAction.UnFriend,
                            callback = null
                        )
                    }
                }
                "214" -> {
                    // These codes carry the account under data.target_user_id instead of the
                    // top-level user_id. A missing data object ends the chain at null and the push
                    // is ignored.
                    json.optJSONObject("data")
                        ?.optString("target_user_id")
                        ?.takeIf { !it.isNullOrBlank() }
                        ?.also {
                            friendDataController?.updateFriendStatus(
                                accountId = it, action = FriendAction.Friend,
                                callback = null
                            )
                        }
                }
                "213" -> {
                    json.optJSONObject("data")
                        ?.optString("target_user_id")
                        ?.takeIf { !it.isNullOrBlank() }
                        ?.also {
                            friendDataController?.updateFriendStatus(
                                accountId = it, action = FriendAction.UnFriend,
                                callback = null
                            )
                        }
                }
                "215" -> {
                    json.optJSONObject("data")
                        ?.optString("target_user_id")
                        ?.takeIf { !it.isNullOrBlank() }
                        ?.also {
                            friendDataController?.updateFriendStatus(
                                accountId = it, action = FriendAction.Block,
                                callback = null
                            )
                        }
                }
                "216" -> {
                    json.optJSONObject("data")
                        ?.optString("target_user_id")
                        ?.takeIf { !it.isNullOrBlank() }
                        ?.also {
                            friendDataController?.updateFriendStatus(
                                accountId = it, action = FriendAction.Unblock,
                                callback = null
                            )
                        }
                }
                "219" -> {
                    val data = json.optJSONObject("data")
                    // The account comes from the top-level user_id while the status comes from
                    // data, so both must be present for anything to change.
                    val userId = json.optString("user_id")
                    // A missing time_stamp reads as 0 from optLong and is passed on unchanged.
                    val timestamp = json.optLong("time_stamp")
                    if (!userId.isNullOrBlank()) {
                        // a missing "data" object fails here as well and is logged
                        val status = runCatching {
                            JsonParser.fromJson(data.toString(), UserApplicationStatus::class.java)
                        }.getOrElse {
                            Logger.w(
                                TAG,
                                "received 219 message, but cannot parse push message data to UserApplicationStatus ",
                                it
                            )
                            null
                        }
                        if (status != null) {
                            // Offline maps to 2 and every other status type to 1. For example, an
                            // Offline status for u1 with time_stamp 1000 calls
                            // updateFriendVersion("u1", 2, 1000).
                            val state = when (status.statusType) {
                                UserApplicationStatusType.Offline -> 2
                                else -> 1
                            }
                            // The version is updated before the parsed status is stored, both on
                            // the same repository instance.
                            friendDataController?.run {
                                updateFriendVersion(userId, state, timestamp)
                                setApplicationStatus(userId, status)
                            }
                        }

                    }

                }
                else -> {}
            }
        }

    }

    private fun registerWsMsgListener() {
        FrontierManager.inst().registerFrontierPush(wsChannelMsgListener)
    }

    private fun startDispatchApplyChange() {
        // The repository keeps this lambda rather than a fixed list, so each call reads the set's
        // current contents. An empty set is logged but still yields an empty list.
        friendDataController?.addListenerProvider {
            synchronized(callbacks) {
                if (callbacks.isEmpty()) {
                    Logger.w(TAG, "startDispatchApplyChange,callbacks isEmpty.")
                }
                callbacks.toList()
            }
        }
    }

    private fun startDispatchFriendChange() {
        // Supplies the same locked snapshot of callbacks, without the empty-set warning.
        friendDataController?.removeListenerProvider {
            synchronized(callbacks) {
                callbacks.toList()
            }
        }
    }

    private fun unregisterWsMsgListener() {
        // The same listener object that was registered is passed here, so only this service's
        // registration is removed.
        FrontierManager.inst().unRegisterFrontierPush(wsChannelMsgListener)
    }

    companion object {
        private const val TAG = "IFriendService"
    }
}
