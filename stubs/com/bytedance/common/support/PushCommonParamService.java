// Stand-in for the push SDK's common support (PushCommonParamService): plain calls that let the app's code run.
package com.bytedance.common.support;

import java.util.Map;

public interface PushCommonParamService {
    Map<String, String> getHttpCommonParams();
}
