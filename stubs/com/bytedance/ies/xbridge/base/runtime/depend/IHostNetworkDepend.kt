// Stand-in for the xbridge SDK's host hook for network calls: the host's Retrofit and its common API parameters.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IHostNetworkDepend {
    fun createRetrofit(baseUrl: String, flag: Boolean): XIRetrofit
    fun getAPIParams(): Map<String, Any>
}

/** A Retrofit the host builds for one base URL. */
interface XIRetrofit {
    fun <T> create(service: Class<T>): T
}
