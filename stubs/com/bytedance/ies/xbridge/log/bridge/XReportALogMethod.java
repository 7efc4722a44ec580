// Stand-in for the xbridge SDK's x.reportALog: the maker's log service is not rebuilt; the call is accepted.
package com.bytedance.ies.xbridge.log.bridge;

import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.log.base.AbsXReportALogMethod;
import com.bytedance.ies.xbridge.log.model.XReportALogMethodParamModel;

public class XReportALogMethod extends AbsXReportALogMethod {
    @Override
    public void handle(XReportALogMethodParamModel params, XReportALogCallback callback, XBridgePlatformType type) {
        callback.onSuccess(new XDefaultResultModel(), "");
    }
}
