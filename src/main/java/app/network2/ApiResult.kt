/*
 * Call outcome: Success carries data; Failed carries a string code, message and optional cause.
 */
package app.network2

sealed class ApiResult<out T> {

    data class Success<out DATA>(val data: DATA) : ApiResult<DATA>()

    data class Failed<T>(val code: String, val message: String, val err: Throwable? = null) : ApiResult<T>()

}
