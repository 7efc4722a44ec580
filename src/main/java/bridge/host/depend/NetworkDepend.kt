/*
 * Lets the bridge runtime build HTTP service interfaces and read common request parameters:
 * createRetrofit wraps a base URL, and each create call builds the service through RetrofitUtils
 * against that URL.
 */
package bridge.host.depend

import com.bytedance.bdinstall.Level
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XIRetrofit
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ttnet.utils.RetrofitUtils

/*
for network requests
 */
class NetworkDepend: IHostNetworkDepend {

  override fun createRetrofit(baseUrl: String, flag: Boolean) =
      Retrofit(baseUrl)

  override fun getAPIParams(): MutableMap<String, Any> {
    val res = mutableMapOf<String, Any>()
    // The tracker service fills res with its level-L0 common parameters; if the service lookup
    // returns null, an empty map is returned.
    ServiceManager.getService(IBdtrackerService::class.java)?.putCommonParamsWithLevel(res as MutableMap<String, String>, true, Level.L0.value())
    return res
  }

  class Retrofit(private val baseUrl: String): XIRetrofit {
    override fun <T> create(service: Class<T>): T {
        return RetrofitUtils.createSsService(baseUrl, service)

    }
  }
}
