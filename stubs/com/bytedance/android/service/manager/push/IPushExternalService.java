// Stand-in for the push SDK's external service: shows pushes and manages channels for the pull SDK.
package com.bytedance.android.service.manager.push;

import android.app.Application;
import com.bytedance.android.service.manager.push.client.feature.IClientFeatureService;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import org.json.JSONObject;

public interface IPushExternalService {
    void showPush(JSONObject p0, int p1, Object p2);
    void createDefaultChannel(Application p0);
    boolean curIsWorkerProcess(Application p0);
    IClientIntelligenceService getClientIntelligenceService();
    IClientFeatureService getClientFeatureService();
    String checkAndGetValidChannelId(Application application, String channelId);

}
