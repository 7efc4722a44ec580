// Stand-in for the xbridge SDK's x.reportAppLog: the maker's log service is not rebuilt; the call is accepted.
package com.bytedance.ies.xbridge.log.bridge;

import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.log.base.AbsXReportAppLogMethod;
import com.bytedance.ies.xbridge.log.model.XReportAppLogMethodParamModel;

public class XReportAppLogMethod extends AbsXReportAppLogMethod {
    @Override
    public void handle(XReportAppLogMethodParamModel params, XReportAppLogCallback callback, XBridgePlatformType type) {
        callback.onSuccess(new XDefaultResultModel(), "");
    }
}
