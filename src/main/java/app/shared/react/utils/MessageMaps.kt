package app.shared.react.utils

import com.bytedance.im.core.model.Message
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableMap

/** A chat message for React Native: ids, type, content, sender, time and send status. */
fun Message.messageToReadableMap(): WritableMap = JavaOnlyMap().also { map ->
    map.putString("uuid", uuid)
    map.putString("conversationId", conversationId)
    map.putInt("msgType", msgType)
    map.putString("content", content)
    map.putString("sender", sender.toString())
    map.putBoolean("isSelf", isSelf)
    map.putDouble("createdAt", createdAt.toDouble())
    map.putInt("msgStatus", msgStatus)
}
