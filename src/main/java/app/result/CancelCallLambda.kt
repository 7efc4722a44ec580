package app.result

import com.bytedance.retrofit2.Call
import kotlin.jvm.internal.Lambda

/**
 * 封装 call 请求，实现协程的取消功能
 * @param call retrofit call
 */
class CancelCallLambda(val call: Call<*>) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    /**
     * Runs when the coroutine completes or is cancelled, so the call is cancelled either way.
     */
    override fun invoke(p1: Throwable?) {
        call.cancel()
    }
}
