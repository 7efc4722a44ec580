// Stand-in for the push SDK's common support (PushConfigurationService): plain calls that let the app's code run.
package com.bytedance.common.support;

import com.bytedance.common.model.PushCommonConfiguration;

public interface PushConfigurationService {
    PushCommonConfiguration getPushCommonConfiguration();
}
