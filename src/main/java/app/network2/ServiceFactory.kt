package app.network2

import app.core2.TestModeManager
import com.bytedance.retrofit2.Retrofit
import com.bytedance.ttnet.utils.RetrofitUtils

object ServiceFactory {

    private val retrofitCache = mutableMapOf<String, Retrofit>()

    private val serviceCache = mutableMapOf<Pair<Class<*>, String>, Any>()

    /**
     * Caches per service class and host; the cast to T is unchecked, so T must match apiDefine.service.
     * The host is read through the local-server setting at the time of use.
     */
    fun <T> create(apiDefine: ApiDefine): T {
        val baseUrl = TestModeManager.serverFor(apiDefine.baseUrl)
        return serviceCache.getOrPut(apiDefine.service to baseUrl) {
            // Interceptors are read only when a baseUrl is first seen; later additions do not
            // affect cached Retrofits.
            retrofitCache.getOrPut(baseUrl) {
                RetrofitUtils.createRetrofit(baseUrl,
                    ApiRegistry.interceptors, null, null, null)
            }.create(apiDefine.service)!!
        } as T
    }
}
