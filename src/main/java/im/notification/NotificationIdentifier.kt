package im.notification

/**
 * A data class, so two identifiers are equal when both msgType and bizUniqueId match.
 */
data class NotificationIdentifier(val msgType: String, val bizUniqueId: String)
