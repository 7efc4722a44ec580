/*
 * Forwards bridge analytics events and common parameters to the tracker service, which is looked
 * up from ServiceManager on each call.
 */
package bridge.host.depend

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IReportADLogResultCallback
import com.bytedance.ies.xbridge.base.runtime.model.XReportADLogParams
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject

class LogDepend : IHostLogDepend {
  override fun onEventV3Map(eventName: String, map: MutableMap<String, String>?) {
    // A null map becomes an empty JSONObject, so the event is still sent with no properties;
    // otherwise each entry becomes a string-valued JSON field.
    ServiceManager.getService(IBdtrackerService::class.java).onEventV3(eventName, JSONObject(map ?: emptyMap<String, String>()))
  }

  override fun putCommonParams(params: MutableMap<String, String>, flag: Boolean) {
    // params and flag pass through unchanged, and what flag means is left to the tracker service.
    ServiceManager.getService(IBdtrackerService::class.java).putCommonParams(params, flag)
  }

  override fun handleReportADLog(
    factory: XContextProviderFactory?,
    name: String,
    params: XReportADLogParams,
    callback: IReportADLogResultCallback,
    type: XBridgePlatformType
  ) {
  }
}
