/*
 * Decides whether to fetch compose data from the pull_compose_data endpoint and, if so, fetches it
 * on the push thread handler after a random delay. setUseComposeData is a one-shot switch that
 * makes the first tryRequestComposeData call. That method also needs Utils.sHasInitOnSmpProcess to
 * be true, and when pass data is set it may first hand off to the newer pull path through
 * DeliverUtil.startPull, whose result can block the old request. doRequestComposeData throttles by
 * a stored last-request time and a server-supplied interval, checks the payload signature, and
 * delivers it with the partner aid/did pair when one is set. It reports every outcome through
 * EventUtil.
 */
package com.bytedance.alliance.services.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.alliance.bean.PassData;
import com.bytedance.alliance.core.ApiConstants;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.services.interfaze.IComposeService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.DeliverUtil;
import com.bytedance.alliance.utils.EventUtil;
import com.bytedance.alliance.utils.LocalDebug;
import com.bytedance.alliance.utils.SignUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ComposeService implements IComposeService {
    private Context mApplicationContext;
    /**
     * Records that setUseComposeData has run once. Later calls are ignored, and
     * tryRequestComposeData does nothing until this is true.
     */
    private boolean mIsSetUseComposeData = false;
    /**
     * When true, the old pull_compose_data request is skipped entirely.
     */
    private boolean mUseComposeData = false;
    private boolean mIsPartnerPairSet = false;
    /**
     * Written at most once, through setPartnerAidAndDidOnce. It stays null until a call supplies
     * both values non-empty.
     */
    private Pair<String, String> mPartnerAidAndDidPair = null;
    /**
     * Optional. While it is null, tryRequestComposeData skips the new-API check and
     * allowRequestOldApi stays true.
     */
    private PassData mCurPassData;

    public ComposeService(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    @Override
    public Pair<String, String> getPartnerAidAndDidPair() {
        return mPartnerAidAndDidPair;
    }

    @Override
    public void setCurPassData(PassData curPassData) {
        mCurPassData = curPassData;
    }

    @Override
    public synchronized void setPartnerAidAndDidOnce(String partnerAid, String partnerDid) {
        if (!TextUtils.isEmpty(partnerAid) && !TextUtils.isEmpty(partnerDid) && !mIsPartnerPairSet) {
            mPartnerAidAndDidPair = new Pair<>(partnerAid, partnerDid);
            mIsPartnerPairSet = true;
        }
    }

    @Override
    public void setUseComposeData(boolean useComposeData) {
        // Only the first call counts. For example, setUseComposeData(false) followed by
        // setUseComposeData(true) leaves mUseComposeData false.
        if (!mIsSetUseComposeData) {
            mUseComposeData = useComposeData;
            mIsSetUseComposeData = true;
            // Makes the first request attempt at once. If the process init flag is still false,
            // nothing happens, and a later tryRequestComposeData call is needed.
            tryRequestComposeData();
        }
    }

    @Override
    public void tryRequestComposeData() {
        if (mIsSetUseComposeData && Utils.sHasInitOnSmpProcess) {
            // the old compose data api is only requested if the new pull api allows it
            boolean allowRequestOldApi = true;
            if (mCurPassData != null) {
                PushOnlineSettings pushOnlineSettings = SettingsManager.obtain(mApplicationContext, PushOnlineSettings.class);
                final int apiStrategy = pushOnlineSettings.getPullApiStrategy();
                final String pullMsgBadgeDeliveryState = pushOnlineSettings.getRedBadgeStrategy();
                LoggerHelper.d("BDAlliance", "apiStrategy from  pushOnlineSettings is  " + apiStrategy);
                if (PushServiceManager.get().getPullExternalService().isUseNewApi(apiStrategy)) {
                    // startPull's boolean result decides whether the old API may still be called.
                    // When the strategy does not use the new API, allowRequestOldApi keeps its
                    // default of true.
                    allowRequestOldApi = DeliverUtil
                            .startPull(apiStrategy, pullMsgBadgeDeliveryState, mCurPassData.aid, mCurPassData.deviceId, null);
                }
                LoggerHelper.d("BDAlliance", "allowRequestOldApi is  " + allowRequestOldApi);
            }

            // The request goes ahead only when mUseComposeData is false and allowRequestOldApi is
            // true. Either condition alone blocks it.
            if (mUseComposeData || !allowRequestOldApi) {
                LoggerHelper.d("BDAlliance", "not request old pull_compose_data because mUseComposeData is " + mUseComposeData + " and allowRequestOldApi is " + allowRequestOldApi);
            } else {
                // The random delay spreads requests over time. The network call then runs on the
                // push thread handler rather than on the caller's thread.
                long delayMillis = Utils.randomLocalPushDelayInMillis();
                LoggerHelper.d("BDAlliance", "requestComposeData delayMillis=" + delayMillis + "ms");
                PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doRequestComposeData();
                    }
                }, delayMillis);
            }
        }
    }

    /**
     * Synchronized so that two posted runs cannot interleave the throttle check with the settings
     * update at the end.
     */
    private synchronized void doRequestComposeData() {
        final long nowTime = ToolUtils.currentTimeMillis();
        long lastRequestTimeInMilliSecond = AllianceSupport.getSupport().getSettingService().getLocalSettings(mApplicationContext).getLastRequestComposeDataTimeInMillisecond();
        long minIntervalInSecond = AllianceSupport.getSupport().getSettingService().getLocalSettings(mApplicationContext).getRequestComposeDataIntervalInSecond();
        LoggerHelper.d("BDAlliance", "requestComposeData: lastRequestTimeInMilliSecond=" + lastRequestTimeInMilliSecond + " minIntervalInSecond=" + minIntervalInSecond);
        // Math.abs makes a stored time in the future count as recent too. With an interval of 600
        // s and a last request 300000 ms ago, 300000 < 600000, so the call is throttled. With an
        // interval of 0 the check never throttles.
        if (Math.abs(nowTime - lastRequestTimeInMilliSecond) < TimeUnit.SECONDS.toMillis(minIntervalInSecond)) {
            // request too frequent
            EventUtil.onEventComposeDataRequest(mApplicationContext, true, "failed", "request too frequent");
            LoggerHelper.d("BDAlliance", "requestComposeData is too frequent, interval =" + (Math.abs(nowTime - lastRequestTimeInMilliSecond) < TimeUnit.SECONDS.toMillis(minIntervalInSecond)) + ", minIntervalInSecond=" + minIntervalInSecond);
            return;
        } else {
            LoggerHelper.d("BDAlliance", "doRequestCompose http request");
        }
        Map<String, String> httpCommonParams = Utils.getHttpCommonParams(mApplicationContext, 1);
        if (LoggerHelper.debug()) {
            httpCommonParams.put("debug_mode", "true");
        }
        // Sends the pull strategy as read from online settings at request time.
        httpCommonParams.put("api_strategy",
                String.valueOf(SettingsManager.obtain(mApplicationContext, PushOnlineSettings.class).getPullApiStrategy()));
        final String url = ToolUtils
                .addUrlParam(ApiConstants.buildUrl("/cloudpush/pull_compose_data/"), httpCommonParams);
        try {
            String response = AllianceSupport.getSupport().getBasicConfigService().getNetwork().get(url);
            LoggerHelper.d("BDAlliance", "doRequestComposeData response=" + response);
            // In debug mode a locally stored compose payload, when non-empty, replaces the network
            // response before parsing. The network call itself still happens.
            if (LoggerHelper.debug()) {
                String debugComposeData = LocalDebug.getComposeData(mApplicationContext);
                LoggerHelper.d("BDAlliance", "doRequestComposeData debugComposeData=" + debugComposeData);
                if (!TextUtils.isEmpty(debugComposeData)) {
                    response = debugComposeData;
                }
            }
            if (!StringUtils.isEmpty(response)) {
                JSONObject respJsonObject = new JSONObject(response);
                // A missing code reads as -1, so only an explicit 0 counts as success.
                if (respJsonObject.optInt("code", -1) == 0) {
                    String aid = null;
                    String deviceId = null;
                    Pair<String, String> partnerAidAndDidPair = getPartnerAidAndDidPair();
                    // Both partner values must be non-empty. Otherwise aid and deviceId are
                    // delivered as null.
                    if (partnerAidAndDidPair != null) {
                        if (!TextUtils.isEmpty(partnerAidAndDidPair.first) && !TextUtils.isEmpty(partnerAidAndDidPair.second)) {
                            aid = partnerAidAndDidPair.first;
                            deviceId = partnerAidAndDidPair.second;
                        }
                    }

                    // A missing next_query_interval reads as 0, which turns off throttling for the
                    // next run.
                    int nextQueryInterval = respJsonObject.optInt("next_query_interval");
                    String composeDataSign = respJsonObject.optString("compose_data_sign", "");
                    String composeData = respJsonObject.optString("compose_data", "");
                    // Returning here skips the timestamp update, so an empty payload does not
                    // start a new throttle window.
                    if (TextUtils.isEmpty(composeData)) {
                        EventUtil.onEventComposeDataRequest(mApplicationContext, true, "failed", "response compose data empty");
                        return;
                    }
                    // The signature is checked over the raw compose_data string, and only a
                    // verified payload is delivered.
                    boolean verifySign = SignUtil.verifySign(composeData, composeDataSign);
                    if (verifySign) {
                        DeliverUtil.deliverComposeData(true, aid, deviceId, mApplicationContext, composeData);
                        EventUtil.onEventComposeDataRequest(mApplicationContext, true, "success", "success");
                    } else {
                        EventUtil.onEventComposeDataRequest(mApplicationContext, true, "failed", "verify sign failed");
                    }

                    // Time and interval are saved whether the signature passed or failed, so a
                    // failed check still waits out next_query_interval. The time is taken after
                    // the request finishes, not from nowTime.
                    final long requestDoneTime = ToolUtils.currentTimeMillis();
                    AllianceSupport.getSupport().getSettingService().getLocalSettings(mApplicationContext).setLastRequestComposeDataTimeInMillisecond(requestDoneTime);
                    AllianceSupport.getSupport().getSettingService().getLocalSettings(mApplicationContext).setRequestComposeDataIntervalInSecond(nextQueryInterval);
                    LoggerHelper.d("BDAlliance", "requestComposeData: set lastRequestTimeInMilliSecond=" + requestDoneTime + " minIntervalInSecond=" + nextQueryInterval);
                } else {
                    EventUtil.onEventComposeDataRequest(mApplicationContext, true, "failed", "response.data error");
                    return;
                }
            } else {
                EventUtil.onEventComposeDataRequest(mApplicationContext, true, "failed", "response is empty");
                return;
            }
        } catch (Throwable throwable) {
            LoggerHelper.e("BDAlliance", "doRequestComposeData error", throwable);
            EventUtil.onEventComposeDataRequest(mApplicationContext, true, "failed", Log.getStackTraceString(throwable));
        }
    }
}
