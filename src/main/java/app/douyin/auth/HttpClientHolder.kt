/*
 * Shares one OkHttp client, built on first access under Kotlin's synchronized lazy, with 10-second
 * connect, read and write timeouts.
 */
package app.douyin.auth

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientHolder {
    val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
