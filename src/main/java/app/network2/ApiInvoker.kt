/*
 * Builds a call from the wrapped value, awaits it and maps it to ApiResult: code 0 is Success,
 * other codes are Failed with em, and thrown errors are Failed "-9999".
 */
package app.network2

import app.utils.enqueueCallSuspend
import com.bytedance.retrofit2.Call
import com.quasavex.app.fundation.network.PResponse
import kotlin.coroutines.cancellation.CancellationException

class ApiInvoker<T>(private val value: T) {

    suspend fun <DATA, R : Call<PResponse<DATA>>> request(block: suspend (T) -> R): ApiResult<DATA> {
        return try {
            val call = block(value)
            val resp = call.enqueueCallSuspend()
            val apiResponse = resp
            when (val code = apiResponse.code) {
                0L -> ApiResult.Success(data = apiResponse.data)
                else -> ApiResult.Failed(code.toString(), apiResponse.em ?: "")
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming Failed.
            throw e
        } catch (e: Throwable) {
            ApiResult.Failed("-9999", e.message.toString(), e)
        }
    }

}
