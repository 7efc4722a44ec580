// Stand-in for the maker's SDK class com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService: plain calls that let the app's code run. @generated-p10
package com.bytedance.android.service.manager.push.client.intelligence;

import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;

public class IClientIntelligenceService {
    public boolean curIsHighCtr() {
        return false;
    }
    public LocalPushClientIntelligenceSettingsModel getLocalPushClientIntelligenceSettings() {
        return null;
    }
}
