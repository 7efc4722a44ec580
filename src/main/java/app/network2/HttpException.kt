package app.network2

import com.bytedance.retrofit2.SsResponse

/**
 * An exception for an unsuccessful HTTP response, delivered from [CallbackAdapter.onResponse].
 */
class HttpException internal constructor(
    response: SsResponse<*>
) : RuntimeException(getMessage(response)) {
    companion object {
        /**
         * Example: a 404 with reason "Not Found" gives "HTTP 404 Not Found".
         */
        private fun getMessage(response: SsResponse<*>): String {
            return "HTTP " + response.code() + " " + response.raw().reason

        }
    }
}
