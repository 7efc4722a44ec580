/*
 * Turns incoming chat messages and push payloads into system notifications or in-app toasts. An IM
 * Message is first converted to a PushMessage using the sender's cached profile, then handed to
 * the PushMessage overload of onReceive. That overload picks a NotificationSetting by msg_type
 * code, checks notification permission and a push filter, and builds the pending intent in the
 * process lifecycle scope. It then displays the result on the main thread. cancel removes posted
 * notifications whose msg_type and biz_unique_id extras match an identifier.
 */
package com.quasavex.assistant.im.notification

import android.app.PendingIntent
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.model.ExtraData
import com.quasavex.assistant.friend.model.Notification
import com.quasavex.assistant.friend.model.PushMessage
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.AppCardMessage
import com.quasavex.assistantphone.R
import friend.react.invite.InviteMessageType
import im.notification.NotificationCenter
import im.notification.NotificationIdentifier
import im.notification.NotificationSetting.Mode as NotificationMode
import im.notification.NotificationPendingIntentFactory
import im.notification.NotificationSetting
import app.base.client.report.ShowNotificationCoroutine
import app.ui.util.JsonParser
import app.ui.util.TtPushFilter
import app.core.notify.AppContext as NotifyAppContext
import app.core.notify.NotifyUtil
import app.core.notify.PushType
import app.media.util.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationProcessor : INotificationProcessor {
    /**
     * Lazily created on first use and shared by showSimpleNotification and the push path.
     */
    private val pendingIntentFactory: NotificationPendingIntentFactory by lazy { NotificationPendingIntentFactory() }

    companion object {
        /**
         * Builds a new Icon on every call from NotifyAppContext's context and icon id, so both
         * must be set before any notification is shown.
         */
        fun createIcon(): Icon {
            return Icon.createWithResource(NotifyAppContext.sContext, NotifyAppContext.sIconId)
        }

        const val TAG = "MessageProcessCenter"
    }

    /**
     * Always forwards to the PushMessage overload, even when no push message was built; a null
     * argument there is only logged as skipped.
     */
    override fun onReceive(imMsg: Message) {

        Logger.i("IMMessageParseUtil", "convert message 2 push msgType ${imMsg.msgType} $imMsg")

        var pushMessage: PushMessage? = null

        // Only the cached profile is used; if the sender is not cached, no push message is built
        // and the message is dropped.
        val userProfile = ServiceManager.getService(IFriendService::class.java).getProfileFromCache(imMsg.sender.toString())

        if (userProfile != null) {
            val title = userProfile.nickName

            // Text messages show their raw content, audio and voice room invites show fixed
            // strings, and game invites show a templated string. Any other type yields null and is
            // skipped below.
            val content = if (imMsg.msgType == MessageType.MESSAGE_TYPE_TEXT.value) {
                imMsg.content
            } else if (imMsg.msgType == MessageType.MESSAGE_TYPE_AUDIO.value) {
                NotifyAppContext.sContext.getString(R.string.friends_message_push_voice_tag)
            } else if (imMsg.msgType == InviteMessageType.VoiceRoomInvite.value) {
                NotifyAppContext.sContext.getString(R.string.friends_message_push_voice_room_content_without_app_name)
            } else if (imMsg.msgType == InviteMessageType.GameInviteMessage.value) {
                // If parsing fails or the card has no app name, gameName stays empty and the
                // content becomes null.
                val gameInfo = JsonParser.fromJson(imMsg.content, AppCardMessage.InviteCard::class.java)
                gameInfo?.cardTitle
                var gameName = ""
                gameInfo?.let {
                    gameName = gameInfo.appInfo?.appName ?: ""
                }
                if (gameName.isNotEmpty()) {
                    // The literal "%s" is replaced rather than formatted, so a template "invites
                    // you to %s" with gameName "Chess" becomes "invites you to Chess".
                    NotifyAppContext.sContext.getString(R.string.friends_message_push_game_content)
                        .replace("%s", gameName)
                } else {
                    null
                }

            } else {
                null
            }

            // Only messages with displayable content are turned into a push message
            if (!content.isNullOrEmpty()) {
                val notifyId = imMsg.uuid
                val channel = imMsg.conversationId
                // Derived from the conversation id, so every message in one conversation carries
                // the same notificationId and later ones reuse that id.
                val notificationId = channel.hashCode()

                val notification = Notification(
                    userProfile.avatar,
                    title = title,
                    notify_id = notifyId,
                    desc = content,
                    notificationId = notificationId
                )
                val extra = ExtraData(
                    imMsg.sender,
                    userProfile.obtainDisplayName(),
                    userProfile.avatar ?: ""
                )

                // This code becomes msg_type and selects the setting in the other onReceive: "208"
                // maps to VoiceRoomMessageSetting, "100002" to OtherChatSetting, "100003" to
                // GroupChatSetting, and anything else to "100001", ChatDefaultSetting. "100001"
                // also makes createIdentifier key by conversation.
                val profileInfo = when (imMsg.msgType) {
                    InviteMessageType.VoiceRoomInvite.value -> {
                        "208"
                    }
                    InviteMessageType.GameInviteMessage.value -> {
                        "100002"
                    }
                    InviteMessageType.SportsCenterPokeMessage.value -> {
                        "100003"
                    }
                    else -> {
                        "100001"
                    }
                }
                // localExtraData carries the conversation id that createIdentifier reads for
                // "100001" messages.
                pushMessage = PushMessage(
                    notification = notification,
                    data = extra,
                    msg_type = profileInfo,
                    service_type = "friend",
                    expire_at = Long.MAX_VALUE,
                    localExtraData = mapOf("conversationId" to imMsg.conversationId)
                )
            }
        }
        onReceive(pushMessage, "IMMsgConvertPushMsg")
    }

    /**
     * Takes a fresh id on every call, so simple notifications never share an id; they have an
     * empty notify id and no channel.
     */
    override fun showSimpleNotification(title: String, desc: String) {
        val notificationId = NotifyUtil.nextNotificationId()
        NotificationCenter.showNotification(
            title, desc, notificationId, createIcon(), "",
            null, pendingIntentFactory.createPendingIntent(title, desc, notificationId), Bundle.EMPTY
        )
    }

    override fun onReceive(message: PushMessage?, desc: String) {
        Logger.i(TAG, "onReceivePushMessage $message desc:$desc notify_id:${message?.notification?.notify_id}")
        // Null or invalid payloads are logged and dropped before any permission or filter check.
        if (message == null || message.isNotificationInValid()) {
            val msgType = message?.msgType
            val notification = message?.notification
            Logger.i(
                TAG,
                "Skip $msgType $notification"
            )
        } else {
            val msgType = message.msgType
            // Codes not listed here fall back to MuteSetting.
            val configuration = when (msgType) {
                "201" -> NotificationSetting.AddFriendSetting
                "208" -> NotificationSetting.VoiceRoomMessageSetting
                "209" -> NotificationSetting.VoiceRoomNoticeSetting
                "210" -> NotificationSetting.VoiceRoomAlertSetting
                "212" -> NotificationSetting.ReportAuditMuteSetting
                "100001" -> NotificationSetting.ChatDefaultSetting
                "100002" -> NotificationSetting.OtherChatSetting
                "100003" -> NotificationSetting.GroupChatSetting
                "100004" -> NotificationSetting.DynamicChatSetting
                else -> NotificationSetting.MuteSetting
            }

            val appContext = NotifyAppContext.sContext
            // Returns before any pending intent is built when notifications are not permitted.
            if (ContextUtils.isPermissionEnabled(appContext).not()) {
                Logger.i(TAG, "ignore notification by user opt-out ${message.notification}")
                return
            }

            val msgNotifyId = message.getNotifyId
            // The filter is consulted only when the message has a notify id.
            if (msgNotifyId != null && TtPushFilter.shouldFilter(msgNotifyId, msgType)) {
                Logger.i(TAG, "ignore notification by send ttPush msg ${message.notification}")
                return
            }

            val extra = createIdentifier(msgType, message).toBundle()
            val notification = message.notification
            val title = notification?.title ?: ""
            val description = notification?.desc ?: ""
            val messageId = message.getNotifyId ?: ""

            // The elvis applies to the whole if expression. "201" is keyed by the user id hash, so
            // repeat requests from one user share an id. Other types use the notification's own
            // id, and a fresh id is taken only when that is null.
            val notificationId = if (message.msgType == "201") {
                message.userId.hashCode()
            } else {
                notification?.notificationId
            } ?: NotifyUtil.nextNotificationId()

            Logger.d(TAG, "userId:${message.userId} notificationId $notificationId")

            // The process lifecycle scope lets the suspending intent creation finish independently
            // of any screen; display then switches to the main thread.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                val pendingIntent = pendingIntentFactory.createSuspend(notificationId, message)
                withContext(Dispatchers.Main) {
                    // When the setting is enabled, its mode decides: Notification posts, Toast
                    // goes to the registered listener, and any other mode shows nothing. When it
                    // is disabled, the notification is posted regardless, on the setting's
                    // channel.
                    if (configuration.isEnabled) {
                        when (configuration.mode) {
                            NotificationMode.Notification -> showNotification(
                                message, title, description, notificationId,
                                createIcon(), messageId, configuration.channel, pendingIntent, extra
                            )
                            NotificationMode.Toast -> showToast(title, description)
                            else -> Logger.i(TAG, "notification mute when is foreground")
                        }
                    } else {
                        showNotification(
                            message, title, description, notificationId, createIcon(),
                            messageId, configuration.channel, pendingIntent, extra
                        )
                    }
                }
            }
        }
    }

    /**
     * Extras lacking either key compare as empty strings; matching relies on
     * NotificationIdentifier's equality.
     */
    override fun cancel(identifier: NotificationIdentifier) {
        NotifyUtil.cancelByCondition {
            val msgType = it.getString("msg_type", "")
            val bizUniqueId = it.getString("biz_unique_id", "")
            NotificationIdentifier(msgType, bizUniqueId) == identifier
        }
    }

    override fun clearAll() {
        NotifyUtil.cancelAll()
    }

    /**
     * "100001" and "100004" are keyed by conversation id, with an empty string if it is absent;
     * all other types are keyed by user id. A null msgType becomes an empty string.
     */
    private fun createIdentifier(msgType: String?, message: PushMessage): NotificationIdentifier {
        val identifier = if (msgType == "100001"
            || msgType == "100004"
        ) {
            message.localExtraData["conversationId"] as String? ?: ""
        } else {
            message.userId
        }
        return NotificationIdentifier(msgType.orEmpty(), identifier)
    }

    private fun showNotification(
        message: PushMessage?,
        title: String, desc: String,
        notificationId: Int,
        tmp: Icon, notifyId: String,
        channel: PushType? = null,
        intent: PendingIntent? = null,
        bundle: Bundle = Bundle.EMPTY
    ) {

        NotificationCenter.showNotification(title, desc, notificationId, tmp, notifyId, channel, intent, bundle)

        // Type "201" is reported as "new_request"; everything else is reported as "message".
        val report_msgType = if ("201" == message?.msgType) "new_request" else "message"
        val mesageId = message?.getNotifyId ?: ""
        val userId = message?.userId

        // Reporting runs only when a user id exists and is launched after the notification has
        // been posted, without waiting for it.
        userId?.let {
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                ShowNotificationCoroutine(
                    msgType = report_msgType, messageId = mesageId, targetId = userId
                )
            }
        }
    }

    private fun showToast(title: String, desc: String) {
        // If no listener is registered, get() returns null and nothing is shown.
        NotificationCenter.listenerRef.get()?.onNotification(title, desc, null)
    }
}
