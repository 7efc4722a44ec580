package app.apm.config

import app.apm.config.consumer.AlogConsumer

/**
 * The monitoring service's log consumers. A consumer set before the service's config is up waits
 * in [initTimeAlogCapturer].
 */
class SlardarConfigManagerHolder private constructor() {
    private val consumers = mutableListOf<AlogConsumer>()

    fun registerConsumer(consumer: AlogConsumer) {
        consumers.add(consumer)
    }

    companion object {
        private val INSTANCE = SlardarConfigManagerHolder()

        @JvmStatic
        var isConfigInit = false
            private set

        @JvmStatic
        var initTimeAlogCapturer: AlogConsumer? = null

        @JvmStatic
        fun getInstance(): SlardarConfigManagerHolder = INSTANCE
    }
}
