/*
 * Cancels the wrapped call when invoked, for any cause, including null.
 */
package app.network2

import com.bytedance.retrofit2.Call

class CallCancelListener(private val call: Call<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
