// Stand-in for the pull SDK's event service contract: the events PullEventServiceImpl reports.
package com.ss.android.pull.support.service;

import org.json.JSONObject;

public interface IPullEventService {
    void onEventV3(boolean isNewMonitor, String eventName, JSONObject jsonObject);
    void onPullRequestEvent(long pullId, long requestId, String lastRequestTime, String expectCurRequestTime, long clientTime, int isForeground, int isActive, int sceneId, int trigger, int apiStrategy);
    void onPullRequestResultEvent(long pullId, long requestId, String lastRequestTime, int isForeground, int isActive, int resultOfRequest, String errorMsg, int sceneId, int trigger, int apiStrategy);
    void onPullStartEvent(long pullId, long requestId, int sceneId, int isRequest, String reason, int isActive);
    void onRedBadgeNotShownEvent(int lastNotShownDayInterval);
    void onRedBadgeShowEvent(long pullId, long requestId, int redBadgeIsOpen, long ruleId, int badgeNumber, String type, int isForeground, int isActive, int sceneId, int triggerType);
}
