// Stand-in for the maker's SDK class com.bytedance.common.support.PushConfigurationService: plain calls that let the app's code run. @generated-p10
package com.bytedance.common.support;

import com.bytedance.common.model.PushCommonConfiguration;

public interface PushConfigurationService {
    PushCommonConfiguration getPushCommonConfiguration();
}
