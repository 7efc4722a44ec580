/*
 * Turns a completed HTTP Response into the IM SDK's HttpResponse and delivers it to the optional
 * callback. A successful response goes to onResponse with the status and reason. A failed one is
 * logged with its headers and body, then reported through onFailure with a RuntimeException.
 */
package app.im.http.task

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpResponse
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.mime.TypedByteArray

class ResponseDispatcher(
    private val response: Response,
    private val registry: ImApiRegistry,
    private val callback: HttpCallback?
) : Runnable {
    override fun run() {
        if (response.isSuccessful) {
            val httpResponse = try {
                // Only a TypedByteArray body supplies data. A null or other body type gives a
                // response without data, and so does any exception while reading the bytes.
                val typedInput = response.body as? TypedByteArray
                typedInput?.let {
                    HttpResponse.Builder().code(response.status)
                        .msg(response.reason)
                        .data(typedInput.bytes)
                        .build()
                } ?: run {
                    HttpResponse.Builder().code(response.status).msg(response.reason).build()
                }
            } catch (e: Exception ) {
                HttpResponse.Builder().code(response.status).msg(response.reason).build()
            }

            // The status code is passed both inside httpResponse and as the last argument, and
            // empty strings fill the two string parameters.
            callback?.onResponse(httpResponse, "", "", response.status)
        } else {
            Logger.e(ImApiRegistry.TAG, "response:${response.headers} status:${response.status} body:${response.body}")
            callback?.onFailure(RuntimeException("网络错误"), "", "", response.status)
        }
    }

}
