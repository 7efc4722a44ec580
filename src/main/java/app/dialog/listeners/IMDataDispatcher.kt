/*
 * Turns friend and conversation changes into React Native events. The friend listener's onEnter
 * sends the friend application counts as "FriendApplyInfoChangeNoti", and its onExit sends the
 * whole friend list as "FriendListChange". The conversation listener's onValue only logs the
 * unread total, and its onDone sends every conversation as "ConversationChange". Both listeners
 * share the two services, which are looked up once when this object is first used. Each event
 * carries a complete snapshot, not the difference from the last one.
 */
package app.dialog.listeners

import app.chat.listener.IntListener
import app.friend.callback.FriendCallback
import app.utils.conversationToReadableMap
import app.utils.profileToReadableMap
import app.utils.sendEventGlobal
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.facebook.react.bridge.Arguments
import com.quasavex.assistant.friend.model.FriendApplyDetail
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.service.IConversationService

object IMDataDispatcher {

    /**
     * The `as` cast is unchecked against null, so object initialization throws if ServiceManager
     * returns null or another type, and both listeners then become unusable.
     */
    val conversationService: IConversationService =
        ServiceManager.getService(IConversationService::class.java) as IConversationService

    val friendService: IFriendService =
        ServiceManager.getService(IFriendService::class.java) as IFriendService

    val friendChangeListener =
        object : FriendCallback {
            override fun onEnter() {
                // A null result is replaced by a default FriendApplyDetail, so the event is still
                // sent with that object's default counts.
                val friendApplyInfo = friendService.getFriendApplyInfo() ?: FriendApplyDetail()
                Logger.i(
                    "IMDataDispatchForRNPage",
                    "onFriendApplyChange sendEvent, total: ${friendApplyInfo.totalCount}, unread: ${friendApplyInfo.unreadCount}"
                )

                // 构建 WritableMap，直接传递给发送事件的方法
                val map = Arguments.createMap()
                map.putInt("unreadCount", friendApplyInfo.unreadCount)
                // The JavaScript side receives totalCount under the key "count" and unreadCount
                // under "unreadCount".
                map.putInt("count", friendApplyInfo.totalCount)
                sendEventGlobal("FriendApplyInfoChangeNoti", map)

            }
            override fun onExit() {
                val profiles = friendService.getFriends() as List<PicoProfile>
                val createArray =
                    Arguments.createArray().apply {
                        // An empty friend list still sends an empty array, so listeners can clear
                        // their list.
                        for (profile in profiles) {
                            pushMap(profileToReadableMap(profile))
                        }
                    }
                Logger.i(
                    "IMDataDispatchForRNPage",
                    "onFriendChange sendEvent friendListSize:${createArray.size()}"
                )
                sendEventGlobal("FriendListChange", createArray)
                }

        }
    val conversationListener =
        object : IntListener {
            // Only logs the count. No event goes to React Native for this value.
            override fun onValue(count: Int) {
                Logger.i(
                    "IMDataDispatchForRNPage",
                    "onTotalUnreadChange:$count"
                )

            }

            override fun onDone() {
                Logger.i(
                    "IMDataDispatchForRNPage",
                    "onConversationsChange."

                )
                // All conversations are read again on each call. A list of three conversations
                // becomes an array of three maps, in the service's order.
                val conversations = conversationService.getAllConversations()
                val createArray =
                    Arguments.createArray().apply {
                        for (conversation in conversations) {
                            pushMap(conversationToReadableMap(conversation))
                        }
                    }
                sendEventGlobal("ConversationChange", createArray)
            }
        }
}
