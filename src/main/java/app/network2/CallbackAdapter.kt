/*
 * Resumes a coroutine continuation from a callback. Failures resume with the thrown error
 * unchanged. Successful responses resume with their body, and other responses resume with
 * HttpException.
 */
package app.network2

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Invocation
import com.bytedance.retrofit2.SsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallbackAdapter(private val continuation: Continuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: SsResponse<Any?>) {
        if (response.isSuccessful()) {
            // A null body on success resumes with KotlinNullPointerException naming the declaring
            // class and method from the request's Invocation tag, which must be present because it
            // is force-unwrapped.
            response.body()?.let {
                continuation.resume(it)
            } ?: continuation.resumeWithException(
                KotlinNullPointerException("Response from " +
                        call.request().tag(Invocation::class.java)!!.method().declaringClass.name +
                        '.' +
                        call.request().tag(Invocation::class.java)!!.method().name +
                        " was null but response body type was declared as non-null"))
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
}
