package app.utils

import app.result.CancelCallLambda
import app.result.Result2
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs the call in the background and suspends until it answers; cancelling the coroutine
 * cancels the call. A successful response with a body gives Success. A failure (an error status,
 * an empty body or a network error) goes to onError first; then it gives Failed when
 * interceptError is true and is thrown when it is false.
 */
suspend fun <T> Call<T>.executeCallSuspend(onError: ((Throwable) -> Unit)?, interceptError: Boolean): Result2<T> {
    val call = this
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation(CancelCallLambda(call))
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: SsResponse<T>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    cont.resume(Result2.Success(body))
                } else {
                    fail(IllegalStateException("HTTP ${response.code()}"), response.code().toLong())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                fail(t, -1)
            }

            private fun fail(t: Throwable, code: Long) {
                if (!cont.isActive) return
                onError?.invoke(t)
                if (interceptError) {
                    cont.resume(Result2.Failed(code, t.message ?: t.toString()))
                } else {
                    cont.resumeWithException(t)
                }
            }
        })
    }
}
