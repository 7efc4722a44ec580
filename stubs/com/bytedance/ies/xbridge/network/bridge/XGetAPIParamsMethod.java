// Stand-in for the xbridge SDK's x.getAPIParams: answers the common request parameters the host adds to its API calls.
package com.bytedance.ies.xbridge.network.bridge;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;

import java.util.HashMap;
import java.util.Map;

public class XGetAPIParamsMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.getAPIParams";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XBaseRuntime runtime = XBaseRuntime.INSTANCE;
        IHostLogDepend depend = runtime == null ? null : runtime.getHostLogDepend();
        if (depend == null) {
            onFailure(callback, 0, "host log depend not set", null);
            return;
        }
        Map<String, String> common = new HashMap<>();
        depend.putCommonParams(common, true);
        Map<String, Object> data = new HashMap<>();
        data.put("apiParams", common);
        onSuccess(callback, data, "");
    }
}
