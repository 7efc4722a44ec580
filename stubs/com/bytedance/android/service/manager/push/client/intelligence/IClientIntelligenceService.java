// Stand-in for the push SDK's service manager (IClientIntelligenceService): plain calls that let the app's code run.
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
