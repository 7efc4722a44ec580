// Stand-in for the push SDK's common support (PushCommonSupport): plain calls that let the app's code run.
package com.bytedance.common.support;

public class PushCommonSupport {
    private static final PushCommonSupport INSTANCE = new PushCommonSupport();
    public static PushCommonSupport getInstance() {
        return INSTANCE;
    }
    public PushConfigurationService getPushConfigurationService() {
        return null;
    }
    public PushCommonParamService getPushCommonParamService() {
        return null;
    }
}
