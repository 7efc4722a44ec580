// Stand-in for the xbridge SDK's x.reportMonitorLog: the maker's log service is not rebuilt; the call is accepted.
package com.bytedance.ies.xbridge.log.bridge;

import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.log.base.AbsXReportMonitorLogMethod;
import com.bytedance.ies.xbridge.log.model.XReportMonitorLogMethodParamModel;

public class XReportMonitorLogMethod extends AbsXReportMonitorLogMethod {
    @Override
    public void handle(XReportMonitorLogMethodParamModel params, XReportMonitorLogCallback callback, XBridgePlatformType type) {
        callback.onSuccess(new XDefaultResultModel(), "");
    }
}
