// Stand-in for the pay SDK's integrated-counter gateway service: posts a counter function to the pay gateway (CashierUtils.getServerHost(), the local-server setting at the time of the call), its params as the biz content.
package com.android.ttcjpaysdk.base.counter;

import java.util.Map;

import app.anim.CashierUtils;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService;
import org.json.JSONObject;

public class CJPayIntegratedCounterProvider implements ICJPayIntegratedCounterService {
    @Override
    public String getIntegratedCounterUrl(String typeConfig, String functionName) {
        return CashierUtils.buildGatewayUrl(functionName, 1);
    }

    @Override
    public Map<String, String> getIntegratedCounterHttpData(Map<String, String> params, String functionName, String appId, String merchantId) {
        return CashierUtils.buildRequestParams(functionName, new JSONObject(params).toString(), appId, merchantId);
    }

    @Override
    public Map<String, String> getIntegratedCounterHttpHeader(String url, String functionName) {
        return CashierUtils.buildHeaders(null);
    }
}
