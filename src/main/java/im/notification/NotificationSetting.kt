/*
 * Describes each notification category by a display Mode, the PushType channel it posts on, and
 * whether it is currently enabled. The constructor's Settings pairs a preference key with a
 * default value, and each sealed subgroup gives its objects one shared key. Most isEnabled getters
 * read AppStateHolder.isAppInForeground() on every access. ReportAuditMuteSetting,
 * VoiceRoomNoticeSetting and VoiceRoomAlertSetting always return true.
 */
package im.notification

import app.core.notify.PushType
import com.quasavex.assistant.util.AppStateHolder

/**
 * Only MuteSetting takes the default Settings; every other object supplies a key with default
 * true.
 */
sealed class NotificationSetting(settings: Settings = Settings("", null)) {
    data class Settings(val key: String, val default: Any?)

    /**
     * Of the objects below, only AddFriendSetting uses Notification, and none uses Toast.
     */
    enum class Mode {
        Mute,
        Toast,
        Notification
    }

    abstract val mode: Mode
    abstract val channel: PushType
    abstract val isEnabled: Boolean

    object MuteSetting : NotificationSetting() {
        override val mode: Mode
            get() = Mode.Mute
        override val channel: PushType
            get() = PushType.EmptyPushType
        override val isEnabled: Boolean
            get() = AppStateHolder.isAppInForeground()
    }

    object AddFriendSetting: NotificationSetting(Settings("notify_add_friend", true)) {
        override val mode: Mode
            get() = Mode.Notification
        override val channel: PushType
            get() = PushType.FriendRequestType
        override val isEnabled: Boolean
            get() = AppStateHolder.isAppInForeground()
    }

    /**
     * Subclasses share mode Mute and the foreground-tied isEnabled, and differ only in channel.
     * ChatDefaultSetting, OtherChatSetting and GroupChatSetting keep the notify_chat key, while
     * DynamicChatSetting uses notify_dy_chat.
     */
    sealed class ChatSetting(key: String = "notify_chat") : NotificationSetting(Settings(key, true)) {
        override val mode: Mode
            get() = Mode.Mute
        override val isEnabled: Boolean
            get() = AppStateHolder.isAppInForeground()
    }

    object ChatDefaultSetting : ChatSetting() {
        override val channel: PushType
            get() = PushType.ImMessageType
    }

    object DynamicChatSetting : ChatSetting("notify_dy_chat") {
        override val channel: PushType
            get() = PushType.DouyinMessageType
    }

    object OtherChatSetting : ChatSetting() {
        override val channel: PushType
            get() = PushType.GameInviteType
    }

    sealed class ReportAuditSettingBase : NotificationSetting(Settings(key = "report_audit", default = true))

    object ReportAuditMuteSetting: ReportAuditSettingBase() {
        override val mode: Mode
            get() = Mode.Mute
        override val channel: PushType
            get() = PushType.ReportAuditType
        override val isEnabled: Boolean
            get() = true
    }

    object GroupChatSetting : ChatSetting() {
        override val channel: PushType
            get() = PushType.VrfitOnePokeType
    }

    /**
     * All three voice room objects share the notify_voice_room key. Of these, only
     * VoiceRoomMessageSetting depends on the app being in the foreground.
     */
    sealed class VoiceRoomSettingBase : NotificationSetting(Settings(key = "notify_voice_room", default = true))

    object VoiceRoomNoticeSetting : VoiceRoomSettingBase() {
        override val mode: Mode
            get() = Mode.Mute
        override val channel: PushType
            get() = PushType.SpeechRoomCheckType
        override val isEnabled: Boolean
            get() = true
    }

    object VoiceRoomMessageSetting : VoiceRoomSettingBase() {
        override val mode: Mode
            get() = Mode.Mute
        override val channel: PushType
            get() = PushType.SpeechRoomInviteType
        override val isEnabled: Boolean
            get() = AppStateHolder.isAppInForeground()
    }

    object VoiceRoomAlertSetting : VoiceRoomSettingBase() {
        override val mode: Mode
            get() = Mode.Mute
        override val channel: PushType
            get() = PushType.SpeechRoomRemoveType
        override val isEnabled: Boolean
            get() = true
    }
}
