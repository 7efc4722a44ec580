/*
 * Builds PIA network API implementations from a Retrofit instance that is created anew on each
 * call for the given base URL.
 */
package app.pia

import com.bytedance.pia.core.api.network.IPiaRetrofit
import com.bytedance.ttnet.utils.RetrofitUtils

class PiaRetrofitFactory : IPiaRetrofit {
    override fun <T : Any?> create(baseUrl: String, api: Class<T>): T {
        return RetrofitUtils.createSsRetrofit(baseUrl, null, null, null).create(api)
    }
}
