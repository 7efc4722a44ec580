// Stand-in for the PIA SDK's network hook: the app makes the SDK's API services.
package com.bytedance.pia.core.api.network

interface IPiaRetrofit {
    fun <T : Any?> create(baseUrl: String, api: Class<T>): T
}
