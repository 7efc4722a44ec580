/*
 * Delivers a JSON bundle passed on from a partner app. The text is parsed, and the code picks the
 * active or inactive variants of the local push, red badge and icon change sections, depending on
 * whether a device id is present. Each section that is present goes to AllianceDataHelper. An
 * optional passthrough_data section first updates the pull settings in PushOnlineSettings and,
 * when the pull service accepts its API strategy, starts a pull through startPull. Outcomes are
 * reported through EventUtil as success or with a failure reason.
 */
package com.bytedance.alliance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.helper.AllianceDataHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;

import app.util.text.TextHelper;

import org.json.JSONObject;

public class DeliverUtil {

    private static final String KEY_TTPUSH_EVENT_EXTRA = "ttpush_event_extra";
    private static final String KEY_PARTNER_AID_AND_DID = "keep_partner_aid_and_did";

    /**
     * A null context returns with only a log entry and no event. Empty or non-JSON plainData
     * records a "failed" event and returns. Sections that are missing are skipped, and the
     * "success" event is still recorded even when no section was present.
     */
    public static void deliverComposeData(boolean compulsion, String fromAid, String fromDid,
        Context context, String plainData) {
        if (context == null) {
            LoggerHelper.e("BDAlliance", "DeliverUtil deliverComposeData context is null");
            return;
        }

        if (TextUtils.isEmpty(plainData)) {
            LoggerHelper.e("BDAlliance", "DeliverUtil deliverComposeData plainData is null or empty");
            EventUtil.onEventComposeDataDeliver(context, compulsion, "failed", "deliver content empty");
            return;
        }
        // A parse error is swallowed, so a plainJson that stays null is the only sign that the
        // text was not a JSON object.
        JSONObject plainJson = null;
        try {
            plainJson = new JSONObject(plainData);
        } catch (Throwable ignore) {
        }

        if (plainJson == null) {
            LoggerHelper.e("BDAlliance", "doDeliver plainData is not json format");
            EventUtil.onEventComposeDataDeliver(context, compulsion, "failed", "deliver plain data not json");
            return;
        }
        String did = Utils.getDeviceId(context);
        // A non-empty device id marks the device as active. With an empty id, for example, the
        // inactive_local_push, inactive_red_badge and inactive_icon_change keys are read instead.
        // passthrough_data is read in both cases.
        boolean isActiveTerminal = !TextUtils.isEmpty(did);
        final JSONObject pushData =
            isActiveTerminal ? plainJson.optJSONObject("local_push") : plainJson.optJSONObject("inactive_local_push");
        final JSONObject redbadgeData =
            isActiveTerminal ? plainJson.optJSONObject("red_badge") : plainJson.optJSONObject("inactive_red_badge");
        final JSONObject iconChangeData =
            isActiveTerminal ? plainJson.optJSONObject("icon_change") : plainJson.optJSONObject("inactive_icon_change");
        final JSONObject pullData = plainJson.optJSONObject("passthrough_data");

        PushOnlineSettings pushOnlineSettings =
            SettingsManager.obtain(context, PushOnlineSettings.class);
        if (pullData != null) {
            // -1 stands for an absent strategy. Only a value other than -1, or a non-empty red
            // badge strategy, is written to the settings. The -1 itself is still passed to
            // isUseNewApi.
            int apiStrategy = pullData.optInt("api_strategy", -1);
            apiStrategy = apiStrategy == -1 ? -1 : apiStrategy;
            String redBadgeStrategy = pullData.optString("red_badge_strategy");
            redBadgeStrategy = TextUtils.isEmpty(redBadgeStrategy) ? "" : redBadgeStrategy;
            if (apiStrategy != -1) {
                pushOnlineSettings.setPullApiStrategy(apiStrategy);
            }

            if (!TextUtils.isEmpty(redBadgeStrategy)) {
                pushOnlineSettings.setRedBadgeStrategy(redBadgeStrategy);
            }

            if (PushServiceManager
                .get()
                .getPullExternalService()
                .isUseNewApi(apiStrategy)) {
                boolean isUseComposeData =
                    startPull(apiStrategy, redBadgeStrategy, fromAid, fromDid, pullData);
                // startPull returns whether the pull service still needs the old compose API for
                // this strategy.
                if (isUseComposeData) {
                    AllianceSupport.getSupport().getComposeService().setUseComposeData(false);
                    LoggerHelper.d("BDAlliance", "need request old compose!");
                }
            }
        }
        LoggerHelper.d("BDAlliance", "use compose data");
        // Runs after the pull branch; the compose service keeps the first value it is given, so a
        // false set there for the old compose API stays.
        AllianceSupport.getSupport().getComposeService().setUseComposeData(true);
        if (pushData != null) {
            try {
                JSONObject extra = pushData.optJSONObject(KEY_TTPUSH_EVENT_EXTRA);
                if (extra == null) {
                    extra = new JSONObject();
                }

                // The partner tag is added only when both ids are non-empty. For example, fromAid
                // "A" and fromDid "D" give {"keep_partner_aid_and_did":{"A":"D"}} inside
                // ttpush_event_extra.
                if (!TextUtils.isEmpty(fromAid) && !TextUtils.isEmpty(fromDid)) {
                    JSONObject matchInfo = new JSONObject();
                    matchInfo.put(fromAid, fromDid);
                    // An existing partner entry in the extra wins; the source aid and did are only
                    // added when absent. The extra is then put back into pushData.
                    if (!extra.has(KEY_PARTNER_AID_AND_DID)) { // 自推自时，只存储来源的aid和did
                        extra.put(KEY_PARTNER_AID_AND_DID, matchInfo);
                    }
                    pushData.put(KEY_TTPUSH_EVENT_EXTRA, extra);
                }
            } catch (Throwable t) {
                // A JSON error while tagging is only logged. The push data is still handled below,
                // possibly without the tag.
                LoggerHelper.e("BDAlliance", "parse map error", t);
            }
            AllianceDataHelper.handleSelfPushData(context, compulsion, pushData);
        }

        if (redbadgeData != null) {
            AllianceDataHelper.handleRedbadge(context, compulsion, redbadgeData);
        }
        if (iconChangeData != null) {
            AllianceDataHelper.handleIconChange(context, compulsion, iconChangeData);
        }
        EventUtil.onEventComposeDataDeliver(context, compulsion, "success", "success");
    }

    /**
     * Builds a PullConfiguration with the fixed "smp" and 2 arguments, the device id taken from
     * the shared configuration's application, and the same active rule as deliverComposeData. It
     * starts the pull, then asks the pull service about the old compose API for apiStrategy.
     */
    public static boolean startPull(int apiStrategy, String redBadgeStrategy,
        String fromAid, String fromDid, JSONObject settings) {
        final PushCommonConfiguration configuration = TextHelper.getPushCommonConfiguration();
        LoggerHelper.d("BDAlliance", "compose data for pull , apiStrategy is " + apiStrategy + " redBadgeStrategy is " + redBadgeStrategy);
        String rid = Utils.getDeviceId(configuration.mApplication);
        boolean isActive = !TextUtils.isEmpty(rid);
        PullConfiguration pullConfiguration = new PullConfiguration("smp",
            2, rid);
        pullConfiguration.setFromAid(fromAid);
        pullConfiguration.setFromDid(fromDid);
        pullConfiguration.setIsActive(isActive);
        // The whole passthrough_data object is handed to the pull as its settings, not just the
        // two strategy fields read earlier.
        pullConfiguration.setSettingsFromCompose(settings);
        PushServiceManager.get().getPullExternalService().start(pullConfiguration);
        return PushServiceManager.get().getPullExternalService().isNeedRequestOldComposeApi(apiStrategy);
    }
}
