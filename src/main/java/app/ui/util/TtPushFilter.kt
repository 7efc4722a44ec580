package app.ui.util

/**
 * Remembers the notify ids already shown per message type, so a message that arrives both as a push and
 * through IM is shown once.
 */
object TtPushFilter {
    private const val MAX_IDS = 200
    private val shown = LinkedHashSet<String>()

    /** True when this notify id of this type was shown before; otherwise records it. */
    @Synchronized
    fun shouldFilter(notifyId: String, msgType: String?): Boolean {
        val key = "$msgType:$notifyId"
        if (!shown.add(key)) {
            return true
        }
        if (shown.size > MAX_IDS) {
            shown.remove(shown.first())
        }
        return false
    }
}
