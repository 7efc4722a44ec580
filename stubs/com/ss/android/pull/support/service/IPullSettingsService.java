// Stand-in for the push SDK's pull module (IPullSettingsService): plain calls that let the app's code run.
package com.ss.android.pull.support.service;

import com.bytedance.common.model.Result;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;
import com.ss.android.pull.model.PullBody;
import com.ss.android.pull.model.RedBadgeTimeParam;
import com.ss.android.pull.model.RedbadgeBody;
import org.json.JSONObject;

public interface IPullSettingsService {
    int getSceneIdV2();
    long getLastRequestRedBadgeTime();
    void onRequestFailed(boolean p0, boolean p1);
    RedbadgeBody getRedBadgeBodyFromCache();
    void updateAbVersion(String p0);
    void onRequestSuccess(PullBody p0, boolean p1, boolean p2);
    void updateHasNotShownRedBadgeCount(boolean p0);
    Result isAllowPullRequest();
    int getApiStrategy();
    long getLastRequestLocalPushTime();
    long getExpectCurRequestLocalPushTimeInMill();
    long getExpectCurRequestRedBadgeTimeInMill();
    long getNextRequestRedBadgeIntervalInMill(long p0);
    long getNextRequestLocalPushIntervalInMill(long p0);
    String getAbVersion();
    void onRedBadgeShow();
    boolean hasNotShownRedBadge();
    int lastNotShownRedBadgeDayIntervalFromCur();
    void saveRedBadgeBodyToCache(RedbadgeBody p0);
    LocalPushClientIntelligenceSettingsModel getLocalPushClientIntelligenceSettingsModel();
    long getNextRequestIntervalForReTryInMill();
    String getRedBadgeStrategy(int p0);
    RedBadgeTimeParam getRedBadgeTimeParam();
    boolean isAllowUseNewApi(int p0);
    boolean isUseNewAllianceLocalPushApi();
    boolean isUseNewAllianceRedBadgeApi();
    boolean isUseNewApi();
    boolean isUseNewLocalPush();
    boolean isUseNewOnlineLocalPushApi();
    boolean isUseNewOnlineRedBadgeApi();
    boolean isUseNewRedBadge();
    void setSceneIdV2(int p0);
    void updateSettings(JSONObject p0);
    boolean isNeedRequestOldComposeApi(int p0);
    boolean isUseNewApi(int p0);
}
