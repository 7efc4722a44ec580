// Stand-in for the crash SDK's app-params interface: the app hands in its common params and plugin versions.
package com.bytedance.crash;

import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();

    Map<String, Integer> getPluginInfo();
}
