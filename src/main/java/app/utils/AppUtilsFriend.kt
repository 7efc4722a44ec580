package app.utils

import com.bytedance.applog.AppLog
import com.bytedance.quasavex.apilayer.user.data.BadgeInfo
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.im.model.PicoConversation
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.facebook.react.bridge.Promise
import app.shared.react.utils.resolvePromise
import app.shared.react.utils.resolveSuccess
import com.quasavex.app.fundation.network.PResponse
import friend.db.entity.ProfileEntity
import org.json.JSONObject

private val friendGson = Gson()

/** The stored row of a profile; the badge is kept as its JSON, the relation is not stored. */
fun PicoProfile.toProfileRecord(): ProfileEntity = ProfileEntity(
    accountId, picoId, nickName, remark, avatar, _gender, intro, status, lastOnlineInSeconds, fromAppId,
    badgeInfo?.let { friendGson.toJson(it) }
)

/** The profile of a stored row. */
fun ProfileEntity.toProfileInfo(): PicoProfile = PicoProfile(
    accountId = accountId, picoId = picoId, nickName = nickName, remark = remark, avatar = avatar,
    _gender = gender, intro = intro, status = status, lastOnlineInSeconds = lastOnlineInSeconds,
    fromAppId = fromAppId, badgeInfo = sportBadge?.let { runCatching { friendGson.fromJson(it, BadgeInfo::class.java) }.getOrNull() }
)

/** Friend events go to the app's event log. */
fun trackFriendEvent(event: String) {
    AppLog.onEventV3(event, JSONObject())
}

/** A profile for React Native, with the same field names as the server's JSON. */
fun profileToReadableMap(profile: PicoProfile): WritableMap = JavaOnlyMap().also { map ->
    val json = JSONObject(friendGson.toJson(profile))
    json.keys().forEach { key ->
        when (val value = json.get(key)) {
            is Boolean -> map.putBoolean(key, value)
            is Int -> map.putInt(key, value)
            is Number -> map.putDouble(key, value.toDouble())
            is JSONObject -> map.putString(key, value.toString())
            else -> map.putString(key, value.toString())
        }
    }
}

/** Only code 0 is a success, as for every PResponse the app reads. */
fun PResponse<*>.isResponseSuccess(): Boolean = code == 0L

/** A conversation for React Native: its ids, unread count, last message and the chat partner. */
fun conversationToReadableMap(conversation: PicoConversation): WritableMap = JavaOnlyMap().also { map ->
    map.putString("conversationId", conversation.conversation.conversationId)
    map.putDouble("conversationShortId", conversation.conversation.conversationShortId.toDouble())
    map.putDouble("unreadCount", conversation.unReadCount.toDouble())
    map.putString("lastMessage", conversation.lastMessage)
    map.putDouble("updatedTime", conversation.conversation.updatedTime.toDouble())
    conversation.chatProfile?.let { map.putMap("profile", profileToReadableMap(it)) }
}

/** Promise answers in the call form of the permission callbacks. */
fun resolvePromise(promise: Promise?, code: Int, result: Any?, msg: String) = promise.resolvePromise(code, result, msg)

fun resolveSuccess(promise: Promise?, result: Any?) = promise.resolveSuccess(result)

@JvmName("profileToReadableMapOf")
fun PicoProfile.profileToReadableMap(): WritableMap = profileToReadableMap(this)
