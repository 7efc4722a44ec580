package com.bytedance.picovr.domain.sportcenter.ext

/**
 * The outcome of a request run with [execute]: its answer, or the error it failed with.
 */
interface IResult {
    fun onSuccess(response: Any)

    fun onFailed(e: Throwable)
}
