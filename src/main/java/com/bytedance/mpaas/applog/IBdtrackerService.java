package com.bytedance.mpaas.applog;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's event log and device ids (BdtrackerService registers it in ServiceManager).
 */
public interface IBdtrackerService extends IService {
    String getDeviceId();

    String getInstallId();

    String getClientUdid();

    String getSessionId();

    String getSessionKey();

    void setSessionKey(String sessionKey);

    String getUserId();

    void setUserId(long userId);

    String addCommonParams(String url, boolean isApi);

    void putCommonParams(Map<String, String> params, boolean signUrls);

    void putCommonParamsWithLevel(Map<String, String> params, boolean signUrls, int level);

    void onActivityResume(String activityName, int activityHashCode);

    void onActivityPaused();

    void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String eventName, JSONObject params);

    /** The listener hears of the device and install ids as they load. */
    void registerDataListener(IBdtrackerDataListener listener);

    void unregisterDataListener(IBdtrackerDataListener listener);
}
