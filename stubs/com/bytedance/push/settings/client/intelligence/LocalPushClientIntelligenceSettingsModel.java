// Stand-in for the maker's SDK class com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel: plain calls that let the app's code run. @generated-p10
package com.bytedance.push.settings.client.intelligence;

public class LocalPushClientIntelligenceSettingsModel {
    public boolean enableClientIntelligenceLocalPush;
    public long checkClientFeatureIntervalInMill;
    public int maxTryPullTimes;
}
