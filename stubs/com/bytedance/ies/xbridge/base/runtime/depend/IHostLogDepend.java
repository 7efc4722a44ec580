// Stand-in for the xbridge SDK's host log hook: the host's common event parameters and its event log.
package com.bytedance.ies.xbridge.base.runtime.depend;

import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.base.runtime.model.XReportADLogParams;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import java.util.Map;

public interface IHostLogDepend {
    void putCommonParams(Map<String, String> params, boolean flag);

    void onEventV3Map(String eventName, Map<String, String> map);

    void handleReportADLog(XContextProviderFactory factory, String name, XReportADLogParams params,
            IReportADLogResultCallback callback, XBridgePlatformType type);
}
