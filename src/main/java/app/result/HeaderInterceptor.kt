package app.result

import com.bytedance.mpaas.xtttoken.ITokenService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val tokenService = ServiceManager.getService(ITokenService::class.java)
        val token = tokenService.requestHeaders
        // Token headers are rebuilt on every request, so the current token is always sent.
        val headers: MutableList<Header> = ArrayList(chain.request().headers)
        for ((key, value) in token) {
            headers.add(Header(key, value))
        }
        // headers() is given the request's own headers followed by the token headers, so the
        // headers the request already had are kept.
        val request = chain.request().newBuilder()
            .headers(headers)
            .build()
        return chain.proceed(request)
    }
}
