package app.result

import app.utils.executeCallSuspend
import com.bytedance.retrofit2.Call

/**
 * 异步请求封装，解决协程挂起的取消功能
 * @param interceptError 是否拦截错误
 * @return 请求结果
 */
suspend fun <T> Call<T>.safeSuspendExecute(
    interceptError: Boolean = true
): Result2<T> {
    // Cancelling the coroutine should cancel the call; with interceptError true, errors are
    // intercepted.
    return executeCallSuspend(null, interceptError)
}
