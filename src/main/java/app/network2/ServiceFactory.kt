package app.network2

import com.bytedance.retrofit2.Retrofit
import com.bytedance.ttnet.utils.RetrofitUtils

object ServiceFactory {

    private val retrofitCache = mutableMapOf<String, Retrofit>()

    private val serviceCache = mutableMapOf<Class<*>, Any>()

    /**
     * Caches per service class; the cast to T is unchecked, so T must match apiDefine.service.
     */
    fun <T> create(apiDefine: ApiDefine): T {
        return serviceCache.getOrPut(apiDefine.service) {
            // Interceptors are read only when a baseUrl is first seen; later additions do not
            // affect cached Retrofits.
            retrofitCache.getOrPut(apiDefine.baseUrl) {
                RetrofitUtils.createRetrofit(apiDefine.baseUrl,
                    ApiRegistry.interceptors, null, null, null)
            }.create(apiDefine.service)!!
        } as T
    }
}
