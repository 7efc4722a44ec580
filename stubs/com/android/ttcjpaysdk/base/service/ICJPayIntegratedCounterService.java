// Stand-in for the pay SDK's integrated-counter gateway service: where a counter function is posted, with its form and headers.
package com.android.ttcjpaysdk.base.service;

import java.util.Map;

public interface ICJPayIntegratedCounterService {
    String getIntegratedCounterUrl(String typeConfig, String functionName);

    Map<String, String> getIntegratedCounterHttpData(Map<String, String> params, String functionName, String appId, String merchantId);

    Map<String, String> getIntegratedCounterHttpHeader(String url, String functionName);
}
