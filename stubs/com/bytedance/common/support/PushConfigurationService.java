// Stand-in for the push SDK's configuration service: the configuration the app set, and work that waits for it.
package com.bytedance.common.support;

import com.bytedance.common.model.PushCommonConfiguration;

public interface PushConfigurationService {
    PushCommonConfiguration getPushCommonConfiguration();

    /** Runs the work once the configuration is set (at once if it already is). */
    void runAfterInit(Runnable runnable);

    boolean keepOldInitTimeCost();
}
