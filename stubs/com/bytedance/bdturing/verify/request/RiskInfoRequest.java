// Stand-in for a captcha request: the risk info the passport handed back with its challenge.
package com.bytedance.bdturing.verify.request;

public class RiskInfoRequest {
    public final String riskInfo;

    public RiskInfoRequest(String riskInfo) {
        this.riskInfo = riskInfo;
    }
}
