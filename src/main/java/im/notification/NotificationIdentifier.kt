package im.notification

/**
 * A data class, so two identifiers are equal when both msgType and bizUniqueId match.
 */
data class NotificationIdentifier(val msgType: String, val bizUniqueId: String) {
    /** The extras of the notification, under the keys cancel() matches on. */
    fun toBundle(): android.os.Bundle = android.os.Bundle().apply {
        putString("msg_type", msgType)
        putString("biz_unique_id", bizUniqueId)
    }
}
