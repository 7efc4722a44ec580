// Stand-in for the resource loader's network API: HTTP requests sent with OkHttp; a committed response is stored in
// the disk cache.
package com.bytedance.forest.model

import com.bytedance.forest.utils.ResponseCacheManager
import java.io.InputStream
import okhttp3.OkHttpClient

open class ForestNetAPI {
    open class HttpRequest(val url: String, val headers: Map<String, String>?) {
        override fun toString(): String = "GET $url"
    }

    open class HttpResponse(val request: HttpRequest, val statusCode: Int, val headers: Map<String, String>, private val body: ByteArray?) {
        fun provideInputStream(): InputStream? = body?.inputStream()

        fun isSuccessful(): Boolean = statusCode in 200..299

        /** Stores a successful response (with its bytes) for the request's url. */
        fun commit(buffer: ForestBuffer, fetchTask: FetchTask) {
            if (isSuccessful()) ResponseCacheManager.cacheOf(request.url).store(headers, buffer.provideBytes())
        }
    }

    private val client = OkHttpClient()

    open fun execute(request: HttpRequest): HttpResponse {
        val builder = okhttp3.Request.Builder().url(request.url)
        request.headers?.forEach { (k, v) -> builder.header(k, v) }
        client.newCall(builder.build()).execute().use { response ->
            val headers = LinkedHashMap<String, String>()
            for (name in response.headers().names()) headers[name.lowercase()] = response.header(name) ?: ""
            return HttpResponse(request, response.code(), headers, response.body()?.bytes())
        }
    }

    companion object {
        @JvmField
        var INSTANCE = ForestNetAPI()
    }
}
