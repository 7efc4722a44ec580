// Stand-in for the APM SDK's per-report parameters the app supplies (common params, session, user).
package com.bytedance.apm.core;

import java.util.Map;

public interface IDynamicParams {
    Map<String, String> getCommonParams();

    String getSessionId();

    long getUid();
}
