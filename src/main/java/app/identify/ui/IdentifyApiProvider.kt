/*
 * Builds an IIdentifyApi Retrofit service against one of two base URLs chosen by isBoe; getApi is
 * synchronized, so two builds never run at once.
 */
package app.identify.ui

import app.utils.createRetrofitService
import com.quasavex.assistant.identify.IIdentifyApi

/**
 * IIdentifyApi 提供者
 */
object IdentifyApiProvider {

    @Synchronized
    fun getApi(isBoe: Boolean): IIdentifyApi {
        val url = if (isBoe) {
            "https://openapi-boe.example"
        } else {
            "https://passport-api.example"
        }
        return createRetrofitService(url, IIdentifyApi::class.java)
    }
}
