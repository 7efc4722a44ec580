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
        val headers: MutableList<Header> = ArrayList(token.size)
        for ((key, value) in token) {
            headers.add(Header(key, value))
        }
        // headers() is given the full token list, which may replace headers the request already
        // had instead of adding to them.
        val request = chain.request().newBuilder()
            .headers(headers)
            .build()
        return chain.proceed(request)
    }
}
