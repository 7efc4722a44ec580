/*
 * Gives each notification channel a string key. Four fixed channels use constant keys, while App
 * carries any string as its own key.
 */
package app.connect

/**
 * 通知渠道
 */
sealed class NotifyChannel {
    abstract fun key(): String

    object HeadsetChannel : NotifyChannel() {
        override fun key() = "headset_notification"
    }

    object MessageChannel : NotifyChannel() {
        override fun key() = "message"
    }

    object CallChannel : NotifyChannel() {
        override fun key() = "call"
    }

    object MoreAppsChannel : NotifyChannel() {
        override fun key() = "more_apps"
    }

    /**
     * Because this is a data class, two App values with the same string compare equal.
     */
    data class App(val value: String) : NotifyChannel() {
        override fun key() = value
    }

}
