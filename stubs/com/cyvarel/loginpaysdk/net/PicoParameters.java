// Stand-in for the login SDK's request parameters (the SDK is not served): the form fields of an OAuth request.
package com.cyvarel.loginpaysdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class PicoParameters {
    private final String appId;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PicoParameters(String appId) {
        this.appId = appId;
    }

    public void put(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
