// Stand-in for the push SDK's service hub: one configuration service, filled with the configuration the app sets.
package com.bytedance.common.support;

import com.bytedance.common.model.PushCommonConfiguration;

public class PushCommonSupport {
    private static final PushCommonSupport INSTANCE = new PushCommonSupport();
    private volatile PushCommonConfiguration configuration;
    private final PushConfigurationService configurationService = () -> configuration;
    public static PushCommonSupport getInstance() {
        return INSTANCE;
    }
    public void setPushCommonConfiguration(PushCommonConfiguration configuration) {
        this.configuration = configuration;
    }
    public PushConfigurationService getPushConfigurationService() {
        return configurationService;
    }
    public PushCommonParamService getPushCommonParamService() {
        return null;
    }
}
