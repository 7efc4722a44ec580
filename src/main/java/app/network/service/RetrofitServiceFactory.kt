/*
 * Builds a Retrofit service for a base URL, using RetrofitUtils for both steps.
 */
package app.network.service

import com.bytedance.ttnet.utils.RetrofitUtils

object RetrofitServiceFactory {
    fun <S> createService(baseUrl: String, serviceClass: Class<S>): S {
        val retrofit = RetrofitUtils.getSsRetrofit(baseUrl)
        return RetrofitUtils.createService(retrofit, serviceClass)
    }
}
