/*
 * Builds tracking events for the pull flow as JSON objects and sends them through the alliance
 * service's HTTP event call. Each event method fills a new JSONObject with the add helper
 * inherited from BaseJson. It then passes the object to onEventV3 with isNewMonitor false, and
 * onEventV3 stamps two AB version fields before sending. onPullRequestEvent is the only path that
 * does not send at once: its event leaves only when the client feature service calls back.
 */
package com.ss.android.pull.support.impl;

import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;
import com.bytedance.common.push.BaseJson;
import com.bytedance.common.push.interfaze.AbProvider;
import com.ss.android.pull.support.PullSupport;
import com.ss.android.pull.support.service.IPullEventService;
import com.ss.android.pull.utils.PullLogUtil;

import app.util.text.TextHelper;

import org.json.JSONObject;

/**
 * impl of IPullEventService, used to event tracking
 */
public class PullEventServiceImpl extends BaseJson implements IPullEventService {

    private final String TAG = "PullEventServiceImpl";

    /**
     * Writes into the caller's object, or into a new one when null is passed. ab_version comes
     * from the pull settings service. ab_version_libra comes from the common configuration's
     * AbProvider and is the empty string when there is no provider or its version is empty.
     */
    @Override
    public void onEventV3(boolean isNewMonitor, String eventName, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        AbProvider abProvider = TextHelper.getPushCommonConfiguration().mAbProvider;
        String abVersionLibra = abProvider == null ? "" : abProvider.getAbVersion();
        String abVersion = PullSupport.getInstance().getPullSettingsService().getAbVersion();
        add(jsonObject, "ab_version", abVersion);
        add(jsonObject, "ab_version_libra", TextUtils.isEmpty(abVersionLibra) ? "" :
                abVersionLibra);
        PullLogUtil.i(TAG, "[on event] event name is " + eventName + " params is " + jsonObject.toString());
        // isNewMonitor is passed through unchanged, and every event method in this class passes
        // false.
        PushServiceManager.get().getIAllianceService().onEventV3WithHttp(isNewMonitor, eventName,
                jsonObject);
    }

    @Override
    public void onPullRequestEvent(long pullId, long requestId, String lastRequestTime, String expectCurRequestTime,
                                   long clientTime,
                                   int isForeground,
                                   int isActive, int sceneId, int trigger,
                                   int apiStrategy) {
        // deal with client feature
        final JSONObject params = new JSONObject();
        // params is captured by the callback below, which is why it is declared final.
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);

        add(params, "last_request_time", lastRequestTime);
        add(params, "expect_cur_request_time", expectCurRequestTime);

        add(params, "client_time", clientTime);
        add(params, "is_foreground", isForeground);
        add(params, "is_active", isActive);
        add(params, "scene_id", sceneId);
        add(params, "trigger_type", trigger);
        add(params, "api_strategy", apiStrategy);
        // The event is sent from the callback, not here. If the feature service never calls back,
        // no pull_request event is recorded, and the event goes out on whatever thread delivers
        // the callback. client_feature is added only when the map is non-null.
        PushServiceManager.get().getPushExternalService().getClientFeatureService().getClientFeatureAsync(new IFeatureCallBack() {
            @Override
            public void onFeatureCallBack(JSONObject featureMap) {
                if (featureMap != null) {
                    add(params, "client_feature", featureMap);
                }
                // The AB version fields are added to params at this point, after the client
                // feature.
                onEventV3(false, "pull_request", params);
            }
        });
    }

    @Override
    public void onPullRequestResultEvent(long pullId, long requestId, String lastRequestTime, int isForeground,
                                         int isActive, int resultOfRequest, String errorMsg, int sceneId,
                                         int trigger, int apiStrategy) {
        JSONObject params = new JSONObject();
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);

        add(params, "last_request_time", lastRequestTime);

        add(params, "is_foreground", isForeground);
        add(params, "is_active", isActive);
        add(params, "result", resultOfRequest);
        add(params, "reason", errorMsg);
        add(params, "scene_id", sceneId);
        add(params, "trigger_type", trigger);
        add(params, "api_strategy", apiStrategy);
        // Sent at once, with the same scene, trigger and strategy keys as pull_request but without
        // client_time or client_feature.
        onEventV3(false, "pull_request_result", params);
    }

    @Override
    public void onPullStartEvent(long pullId, long requestId, int sceneId, int isRequest, String reason, int isActive) {
        JSONObject params = new JSONObject();
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);
        add(params, "is_request", isRequest);
        add(params, "reason", reason);
        add(params, "scene_id", sceneId);
        add(params, "is_active", isActive);
        onEventV3(false, "pull_start", params);
    }

    @Override
    public void onRedBadgeNotShownEvent(int lastNotShownDayInterval) {
        JSONObject jsonObject = new JSONObject();
        add(jsonObject, "last_not_shown_red_badge_day_interval_from_cur", lastNotShownDayInterval);
        onEventV3(false, "red_badge_show_failed", jsonObject);
    }

    @Override
    public void onRedBadgeShowEvent(long pullId, long requestId, int redBadgeIsOpen, long ruleId,
                                    int badgeNumber, String type,
                                    int isForeground, int isActive, int sceneId, int triggerType) {
        JSONObject jsonObject = new JSONObject();
        add(jsonObject, "red_badge_is_open", redBadgeIsOpen);
        add(jsonObject, "rule_id", ruleId);
        add(jsonObject, "pull_id", pullId);
        add(jsonObject, "request_id", requestId);
        add(jsonObject, "badge_number", badgeNumber);
        // The type argument goes under show_type, and triggerType goes under trigger_type, the key
        // the other pull events use.
        add(jsonObject, "show_type", type);
        add(jsonObject, "is_foreground", isForeground);
        add(jsonObject, "is_active", isActive);
        add(jsonObject, "scene_id", sceneId);
        add(jsonObject, "trigger_type", triggerType);
        onEventV3(false, "red_badge_show", jsonObject);
    }
}
