// Stand-in for the push SDK (LocalPushClientIntelligenceSettingsModel): plain calls that let the app's code run.
package com.bytedance.push.settings.client.intelligence;

public class LocalPushClientIntelligenceSettingsModel {
    public boolean enableClientIntelligenceLocalPush;
    public long checkClientFeatureIntervalInMill;
    public int maxTryPullTimes;
}
