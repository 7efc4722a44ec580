package app.im.http.task

import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpRequest
import com.quasavex.assistant.im.network.ImApiService
import java.util.concurrent.Executors

/**
 * A shared, mutable map of ImApiService instances keyed by string. It has no synchronization, so
 * access from several threads must be ordered by the caller.
 */
object ImApiRegistry {
    const val TAG = "ImApiService"

    @JvmField
    val services = mutableMapOf<String, ImApiService>()

    /** One worker posts the IM SDK's HTTP requests in order; PostRequestTask answers on the main thread. */
    private val worker = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun request(request: HttpRequest?, callback: HttpCallback) {
        worker.execute(PostRequestTask(request, callback))
    }
}
