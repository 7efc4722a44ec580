// Stand-in for the open SDK's record of one partner app and the open APIs it offers.
package com.bytedance.sdk.open.tt;

import java.util.HashMap;
import java.util.Map;

public class AppInfo2 {
    public String appName;
    public String packageName;
    public int priority;
    public int status;
    final Map<Integer, ApiConfig> apis = new HashMap<>();

    public ApiConfig getApiConfig(int apiType) {
        return apis.get(apiType);
    }

    public static class ApiConfig {
        public int status;
        public int minVersion;
        public String activityName;
    }
}
