// Stand-in for the push SDK's external service: shows pushes and manages channels for the pull SDK.
package com.bytedance.android.service.manager.push;

import android.app.Application;
import com.bytedance.android.service.manager.push.client.feature.IClientFeatureService;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.common.push.interfaze.IPushCommonEventSender;
import org.json.JSONObject;

public interface IPushExternalService {
    void showPush(JSONObject p0, int p1, Object p2);
    void showPush(JSONObject message, int from, Object extra, boolean fromSmp);
    void createDefaultChannel(Application p0);
    boolean curIsWorkerProcess(Application p0);
    IClientIntelligenceService getClientIntelligenceService();
    IClientFeatureService getClientFeatureService();
    String checkAndGetValidChannelId(Application application, String channelId);
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
    IPushCommonEventSender getMultiProcessEventSenderService();

}
