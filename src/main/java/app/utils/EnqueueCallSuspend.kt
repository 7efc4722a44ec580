package app.utils

import app.network2.CallCancelListener
import app.network2.CallbackAdapter
import com.bytedance.retrofit2.Call
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation

/**
 * Enqueues the call and suspends until its body arrives. A failure, a non-2xx answer or a null
 * body is thrown; cancelling the coroutine cancels the call.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Call<T>.enqueueCallSuspend(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation(CallCancelListener(this))
    (this as Call<Any?>).enqueue(CallbackAdapter(continuation as Continuation<Any?>))
}
