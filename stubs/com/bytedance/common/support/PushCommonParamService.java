// Stand-in for the maker's SDK class com.bytedance.common.support.PushCommonParamService: plain calls that let the app's code run. @generated-p10
package com.bytedance.common.support;

import java.util.Map;

public interface PushCommonParamService {
    Map<String, String> getHttpCommonParams();
}
