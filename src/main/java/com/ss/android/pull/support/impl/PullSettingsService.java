/*
 * Keeps the request timing and feature flags for red-badge and local-push pull requests, backed by
 * persisted local settings and an online settings object obtained at construction. The constructor
 * loads the last request times and intervals into fields, and the allow and next-interval methods
 * compare them with the system clock. onRequestSuccess updates both the fields and storage, while
 * onRequestFailed writes only storage. The api strategy integer is read as bit flags: bits 0 and 4
 * apply for scene id 1 and bits 8 and 12 for scene id 2. Red-badge show counts are stored as a
 * serialized time param and reset each new day.
 */
package com.ss.android.pull.support.impl;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.model.Result;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;
import com.ss.android.pull.model.PullBody;
import com.ss.android.pull.model.RedBadgeTimeParam;
import com.ss.android.pull.model.RedbadgeBody;
import com.ss.android.pull.support.PullSupport;
import com.ss.android.pull.support.service.IPullSettingsService;
import com.ss.android.pull.utils.PullLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PullSettingsService implements IPullSettingsService {
    private final String TAG = "PullSettingsService";

    private LocalPushClientIntelligenceSettingsModel mLocalPushClientIntelligenceSettingsModel;
    private LocalSettings mPushLocalSettings;
    private PushOnlineSettings mPushOnlineSetting;

    /**
     * Intervals are kept in seconds and times in epoch milliseconds, so every comparison
     * multiplies the interval by 1000 before mixing it with a time.
     */
    private long mLastRequestLocalPushIntervalInSecond;
    private long mLastRequestLocalPushTime;
    private long mLastRequestRedBadgeIntervalInSecond;
    private long mLastRequestRedBadgeTime;

    private Context mContext;

    public PullSettingsService(Context context) {
        this.mContext = context;
        this.mPushOnlineSetting = SettingsManager.obtain(mContext, PushOnlineSettings.class);
        this.mPushLocalSettings = SettingsManager.obtain(mContext, LocalSettings.class);

        // These four values are read only here and rewritten only by onRequestSuccess, so an
        // interval that onRequestFailed stores is not seen by this instance's fields.
        mLastRequestRedBadgeTime = mPushLocalSettings.getLastPullRedBadgeTime();
        mLastRequestLocalPushTime = mPushLocalSettings.getLastPullLocalPushTime();

        mLastRequestLocalPushIntervalInSecond = mPushLocalSettings.getPullLocalPushRequestIntervalInSecond();
        mLastRequestRedBadgeIntervalInSecond = mPushLocalSettings.getPullRedBadgeRequestIntervalInSecond();

        // Fetched once, so the getter below keeps returning this same model even if the external
        // service later changes.
        mLocalPushClientIntelligenceSettingsModel = PushServiceManager.get().getPushExternalService()
                .getClientIntelligenceService().getLocalPushClientIntelligenceSettings();
    }

    @Override
    public String getAbVersion() {
        return mPushLocalSettings.getAbVersion();
    }

    @Override
    public int getApiStrategy() {
        return mPushOnlineSetting.getPullApiStrategy();
    }

    @Override
    public long getExpectCurRequestLocalPushTimeInMill() {
        // A last time of 0 means no request has been made yet and yields 0. Otherwise the result
        // is the last time plus the interval, e.g. 1,000,000 + 600 s * 1000 = 1,600,000.
        return mLastRequestLocalPushTime == 0 ? 0 : (mLastRequestLocalPushIntervalInSecond * 1000 + mLastRequestLocalPushTime);
    }

    @Override
    public long getExpectCurRequestRedBadgeTimeInMill() {
        return mLastRequestRedBadgeTime == 0 ? 0 : (mLastRequestRedBadgeIntervalInSecond * 1000 + mLastRequestRedBadgeTime);
    }

    @Override
    public long getLastRequestLocalPushTime() {
        return mLastRequestLocalPushTime;
    }

    @Override
    public long getLastRequestRedBadgeTime() {
        return mLastRequestRedBadgeTime;
    }

    @Override
    public LocalPushClientIntelligenceSettingsModel getLocalPushClientIntelligenceSettingsModel() {
        return mLocalPushClientIntelligenceSettingsModel;
    }

    @Override
    public long getNextRequestIntervalForReTryInMill() {
        // The retry delay reuses the red-badge interval for both kinds of request. A zero or
        // negative interval falls back to 30 minutes, i.e. 1,800,000 ms.
        long inMill = mLastRequestRedBadgeIntervalInSecond * 1000;
        return inMill <= 0 ? 30 * 60 * 1000 : inMill;
    }

    @Override
    public long getNextRequestLocalPushIntervalInMill(long curTimeInMill) {
        // With last = 1,000,000, interval = 600 s and cur = 1,200,000, the expected time is
        // 1,600,000 and 400,000 ms is returned.
        long expectCurTime = mLastRequestLocalPushTime + mLastRequestLocalPushIntervalInSecond * 1000;
        if (curTimeInMill < expectCurTime) {
            return expectCurTime - curTimeInMill;
        }

        // Once the expected time has passed and both values are positive, 0 means request now. If
        // there is no last time, the full interval is returned, or a value of 0 or less when the
        // interval is not positive.
        if (mLastRequestLocalPushIntervalInSecond * 1000 > 0 && mLastRequestLocalPushTime > 0){
            return 0;
        }
        return mLastRequestLocalPushIntervalInSecond * 1000;
    }

    @Override
    public long getNextRequestRedBadgeIntervalInMill(long curTimeInMill) {
        // Same rule as the local-push variant, applied to the red-badge time and interval.
        long expectCurTime = mLastRequestRedBadgeTime + mLastRequestRedBadgeIntervalInSecond * 1000;
        if (curTimeInMill < expectCurTime) {
            return expectCurTime - curTimeInMill;
        }
        if (mLastRequestRedBadgeIntervalInSecond * 1000 > 0 && mLastRequestRedBadgeTime > 0) {
            return 0;
        }
        return mLastRequestRedBadgeIntervalInSecond * 1000;
    }

    @Override
    public RedbadgeBody getRedBadgeBodyFromCache() {
        // Returns null when nothing is cached or the cached text is not valid JSON; a parse
        // failure is only printed.
        String res = mPushLocalSettings.getRedBadgeBody();
        if (!TextUtils.isEmpty(res)) {
            try {
                return new RedbadgeBody(new JSONObject(res));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getRedBadgeStrategy(int sceneId) {
            // The scene id is ignored; every scene gets the same online strategy.
            return mPushOnlineSetting.getRedBadgeStrategy();
    }

    @Override
    public RedBadgeTimeParam getRedBadgeTimeParam() {
        String badgeTimeParamStr = mPushLocalSettings.getRedBadgeTimeParams();
        RedBadgeTimeParam badgeTimeParam = new RedBadgeTimeParam(badgeTimeParamStr);
        // A show count left over from an earlier day is zeroed. It is written back only when it
        // was above 0, which avoids a redundant write.
        if (!DateUtils.isToday(badgeTimeParam.getLastRedBadgeShowTime())) {
            if (badgeTimeParam.getBadgeShowTimes() > 0) {
                badgeTimeParam.setBadgeShowTimes(0);
                mPushLocalSettings.setRedBadgeTimeParams(badgeTimeParam.toString());
            }
        }
        return badgeTimeParam;
    }

    @Override
    public int getSceneIdV2() {
        return mPushLocalSettings.getSceneIdV2();
    }

    @Override
    public boolean hasNotShownRedBadge() {
        return mPushLocalSettings.hasNotShownRedBadge();
    }

    @Override
    public Result isAllowPullRequest() {
        Result result = new Result();
        long currentTime = System.currentTimeMillis();
        boolean useNewRedBadge = isUseNewRedBadge();
        boolean useNewLocalPush = isUseNewLocalPush();
        // Both checks use strict greater-than, so a request is allowed only once more than the
        // full interval has elapsed. A last time of 0 makes the elapsed time the whole epoch
        // value, which allows the request.
        boolean allowRequestRedBadge = useNewRedBadge && (currentTime - mLastRequestRedBadgeTime > mLastRequestRedBadgeIntervalInSecond * 1000);
        boolean allowRequestLocalPush = useNewLocalPush && (currentTime - mLastRequestLocalPushTime > mLastRequestLocalPushIntervalInSecond * 1000);

        int code = 0;
        // Returns -1 in two cases, with different messages: when both features are off, and when
        // both are on or either is on but neither is due yet.
        if (!useNewLocalPush && !useNewRedBadge) {
            result.withCode(-1);
            result.withMessage("settings of api_strategy is disable");
        } else {
            if (!allowRequestLocalPush && !allowRequestRedBadge) {
                code = -1;
                result.withMessage("frequency controlled");
                result.withCode(code);
            } else {
                // The code packs the two permissions into separate hex digits. 0x01 is red badge
                // and 0x10 is local push, so both allowed gives 0x11 = 17 and only local push
                // gives 16.
                code = 0x00 | (allowRequestRedBadge ? 0x01 : 0x00);
                code = code | (allowRequestLocalPush ? 0x10 : 0x00);
                result.withCode(code);
            }
        }
        return result;
    }

    @Override
    public boolean isAllowUseNewApi(int sceneId) {
        // Scene 1 checks bits 0 and 4 and scene 2 checks bits 8 and 12; any other scene returns
        // false.
        if (sceneId == 1) {
            return isUseNewOnlineRedBadgeApi() || isUseNewOnlineLocalPushApi();
        } else if (sceneId == 2) {
            return isUseNewAllianceRedBadgeApi() || isUseNewAllianceLocalPushApi();
        } else {
            return false;
        }
    }

    @Override
    public boolean isUseNewAllianceLocalPushApi() {
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        // The shift binds tighter than &, so this tests bit 12 (value 4096).
        return (pullApiStrategy & 0x1 << 12) == (0x1 << 12);
    }

    @Override
    public boolean isUseNewAllianceRedBadgeApi() {
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        return (pullApiStrategy & 0x1 << 8) == (0x1 << 8);
    }

    @Override
    public boolean isUseNewApi() {
        // 当设置存在且不为0时表示使用新接口
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        PullLogUtil.i(TAG, "pullApiStrategy is for " + pullApiStrategy);
        // Any nonzero strategy counts as new, even one with none of the four feature bits set.
        return isUseNewApi(pullApiStrategy);
    }

    @Override
    public boolean isUseNewLocalPush() {
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        // The scene comes from the pull configuration, not from the stored sceneIdV2. Scene 1
        // reads bit 4 and scene 2 reads bit 12.
        if (PullSupport.getInstance().getPullService().getPullConfiguration().getSceneId() == 1) {
            return (pullApiStrategy & 0x1 << 4) == (0x1 << 4);
        } else if (PullSupport.getInstance().getPullService().getPullConfiguration().getSceneId() == 2){
            return (pullApiStrategy & 0x1 << 12) == (0x1 << 12);
        } else {
            return false;
        }
    }

    @Override
    public boolean isUseNewOnlineLocalPushApi() {
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        return (pullApiStrategy & 0x1 << 4) == (0x1 << 4);
    }

    @Override
    public boolean isUseNewOnlineRedBadgeApi() {
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        return (pullApiStrategy & 0x1 << 0) == (0x1 << 0);
    }

    @Override
    public boolean isUseNewRedBadge() {
        int pullApiStrategy = mPushOnlineSetting.getPullApiStrategy();
        // Scene 1 reads bit 0 and scene 2 reads bit 8; other scenes disable the feature.
        if (PullSupport.getInstance().getPullService().getPullConfiguration().getSceneId() == 1) {
            return (pullApiStrategy & 0x1 << 0) == (0x1 << 0);
        } else if (PullSupport.getInstance().getPullService().getPullConfiguration().getSceneId() == 2){
            return (pullApiStrategy & 0x1 << 8) == (0x1 << 8);
        } else {
            return false;
        }
    }

    @Override
    public int lastNotShownRedBadgeDayIntervalFromCur() {
        // -1 means there is no pending badge or no valid timestamp. The -1 written by
        // updateHasNotShownRedBadgeCount falls under the second check.
        if (!hasNotShownRedBadge()) {
            return -1;
        }
        long lastNotShownRedBadgeTimeStamp = mPushLocalSettings.getLastNotShownRedBadgeTimeStamp();
        if (lastNotShownRedBadgeTimeStamp <= 0) {
            return -1;
        }
        long cur = System.currentTimeMillis();

        long lastNotShownInMill = cur - lastNotShownRedBadgeTimeStamp;
        // Whole days rounded down, e.g. 50 hours gives 2. The divisor 86,400,000 fits in an int.
        return (int) (lastNotShownInMill / (24 * 3600 * 1000));
    }

    @Override
    public void onRedBadgeShow() {
        // getRedBadgeTimeParam has already zeroed a stale count, so the check below only repeats
        // that reset on the local copy.
        RedBadgeTimeParam redBadgeTimeParam = getRedBadgeTimeParam();
        if (!DateUtils.isToday(redBadgeTimeParam.getLastRedBadgeShowTime())) {
            redBadgeTimeParam.setBadgeShowTimes(0);
        }

        redBadgeTimeParam.setBadgeShowTimes(redBadgeTimeParam.getBadgeShowTimes() + 1);
        // The previous show time is shifted into the second slot before the current time replaces
        // it, which keeps the last two show times.
        redBadgeTimeParam.setLastLastRedBadgeShowTime(redBadgeTimeParam.getLastRedBadgeShowTime());
        redBadgeTimeParam.setLastRedBadgeShowTime(System.currentTimeMillis());

        mPushLocalSettings.setRedBadgeTimeParams(redBadgeTimeParam.toString());
    }

    @Override
    public void onRequestFailed(boolean hasRedBadgeRequest, boolean hasLocalPushRequest) {
        if (hasRedBadgeRequest) {
            // The 30 minutes (1800 s) are added to the in-memory interval, not the stored one. Two
            // failures on one instance both write field + 1800, e.g. 600 becomes 2400 each time
            // rather than growing further.
            long currentRedBadgeIntervalInSecond = mLastRequestRedBadgeIntervalInSecond;
            mPushLocalSettings.setPullRedBadgeRequestIntervalInSecond(
                    currentRedBadgeIntervalInSecond + 60 * 30);
        }

        if (hasLocalPushRequest) {
            long currentLocalPushIntervalInSecond = mLastRequestLocalPushIntervalInSecond;
            mPushLocalSettings.setPullLocalPushRequestIntervalInSecond(
                    currentLocalPushIntervalInSecond + 60 * 30);
        }
    }

    @Override
    public void onRequestSuccess(PullBody data, boolean hasRedBadge, boolean hasLocalPush) {
        long currentTime = System.currentTimeMillis();
        long currentRedBadgeIntervalInSecond = 0;
        long currenLocalPushIntervalInSecond = 0;
        if (hasRedBadge) {
            mLastRequestRedBadgeTime = currentTime;
            mPushLocalSettings.setLastPullRedBadgeTime(currentTime);

            // A non-positive badge-specific interval falls back to the general request interval
            // from the response.
            currentRedBadgeIntervalInSecond = data.redBadgeRequestIntervalInSecond <= 0 ? data.requestIntervalInSecond : data.redBadgeRequestIntervalInSecond;
            mLastRequestRedBadgeIntervalInSecond = currentRedBadgeIntervalInSecond;
            mPushLocalSettings.setPullRedBadgeRequestIntervalInSecond(currentRedBadgeIntervalInSecond);

            PullLogUtil.i(TAG, "[onRequestSuccess] set  RedBadgeRequestInterval to " + currentRedBadgeIntervalInSecond);
        }

        if (hasLocalPush) {
            // The time and interval are written to both the field and storage, so this instance
            // and later instances agree.
            mLastRequestLocalPushTime = currentTime;
            mPushLocalSettings.setLastPullLocalPushTime(currentTime);

            currenLocalPushIntervalInSecond = data.localPushRequestIntervalInSecond <= 0 ? data.requestIntervalInSecond : data.localPushRequestIntervalInSecond;
            mLastRequestLocalPushIntervalInSecond = currenLocalPushIntervalInSecond;
            mPushLocalSettings.setPullLocalPushRequestIntervalInSecond(currenLocalPushIntervalInSecond);

            PullLogUtil.i(TAG, "[onRequestSuccess] set  LocalPushRequestInterval to " + currenLocalPushIntervalInSecond);
        }
    }

    @Override
    public void saveRedBadgeBodyToCache(RedbadgeBody response) {
        // A null response or empty serialized text leaves the previously cached body in place.
        if (response == null) {
            return;
        }
        String res = response.toString();
        if (!TextUtils.isEmpty(res)) {
            mPushLocalSettings.setRedBadgeBody(res);
        }
    }

    @Override
    public void setSceneIdV2(int sceneId) {
        mPushLocalSettings.setSceneIdV2(sceneId);
    }

    @Override
    public void updateAbVersion(String abVersion) {
        mPushLocalSettings.setAbVersion(abVersion);
    }

    @Override
    public void updateHasNotShownRedBadgeCount(boolean hasNotShownRedBadge) {
        // Clearing stores -1 as the timestamp, which lastNotShownRedBadgeDayIntervalFromCur treats
        // as absent.
        if (!hasNotShownRedBadge) {
            mPushLocalSettings.setLastNotShownRedBadgeTimeStamp(-1);
        } else {
            mPushLocalSettings.setLastNotShownRedBadgeTimeStamp(System.currentTimeMillis());
        }
        mPushLocalSettings.setHasNotShownRedBadge(hasNotShownRedBadge);
    }

    @Override
    public void updateSettings(JSONObject settingParams) {
        if (settingParams != null) {
            // A missing key yields the -1 default, so the stored strategy is changed only when the
            // key is present.
            int pullApiStrategy = settingParams.optInt("api_strategy", -1);
            settingParams.optString("red_badge_strategy");
            if (pullApiStrategy != -1) {
                mPushOnlineSetting.setPullApiStrategy(pullApiStrategy);
            }
        }
    }

    @Override
    public boolean isNeedRequestOldComposeApi(int pullApiStrategy) {
        // True unless both bit 12 and bit 8 are set. For example, 0x1100 gives false and 0x0100
        // gives true.
        return (pullApiStrategy & 0x1 << 12) != (0x1 << 12) || (pullApiStrategy & 0x1 << 8) != (0x1 << 8);
    }

    @Override
    public boolean isUseNewApi(int pullApiStrategy) {
        // Only 0 means the new api is off.
        return pullApiStrategy != 0;
    }
}
