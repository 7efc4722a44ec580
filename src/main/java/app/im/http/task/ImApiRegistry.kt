package app.im.http.task

import com.quasavex.assistant.im.network.ImApiService

/**
 * A shared, mutable map of ImApiService instances keyed by string. It has no synchronization, so
 * access from several threads must be ordered by the caller.
 */
object ImApiRegistry {
    const val TAG = "ImApiService"

    @JvmField
    val services = mutableMapOf<String, ImApiService>()
}
