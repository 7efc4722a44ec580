/*
 * Runnable that takes the alliance part of a server app-settings JSON and writes it into the
 * online settings. run extracts the "sdk_key_alliance_sdk" object, and updateSetting copies it and
 * adjusts some keys. For pre-installed apps it turns wakeup off, and it lifts two flags out of
 * sdk_list_strategy to the top level before calling updateSettings. On the main thread that write
 * is moved to ThreadPlus; on any other thread it runs inline.
 */
package com.bytedance.alliance.settings;

import android.content.Context;
import android.os.Looper;

import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.common.utility.concurrent.ThreadPlus;

import org.json.JSONObject;

/**
 * Holds its context, JSON and pre-install flag unchanged from construction, so one instance always
 * applies the same input.
 */
public class UpdateSettingTask implements Runnable {
    private Context mContext;
    private JSONObject mAppSetting;
    private boolean mIsPreInstall;

    public UpdateSettingTask(Context context, JSONObject appSetting, boolean isPreInstall) {
        mContext = context;
        mAppSetting = appSetting;
        mIsPreInstall = isPreInstall;
    }

    private void updateSetting(final JSONObject sdkSetting) {
        // A null object leaves the stored settings untouched.
        if (sdkSetting == null) return;

        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // copy
                    JSONObject object = new JSONObject(sdkSetting.toString());

                    // Overrides whatever the server sent, so pre-installed apps never store wakeup
                    // as enabled.
                    if (mIsPreInstall) { // disable wakeup for preinstall apk
                        object.put("alliance_sdk_enable_wakeup", false);
                    }

                    // parse SdkListStrategy
                    JSONObject sdkListStrategy = object.optJSONObject("sdk_list_strategy");
                    // optBoolean turns a missing field into false. A strategy object that lacks a
                    // field therefore stores false, not the getter default of true.
                    if (sdkListStrategy != null) {
                        LoggerHelper.d("BDAlliance", "parse NEED_CONNECT_REAL_SDK_SET and NEED_REQUEST_IF_SDK_LIST_IS_EMPTY from SDK_LIST_STRATEGY");
                        object.put("need_collect_real_sdk_set", sdkListStrategy.optBoolean("need_collect_real_sdk_set"));
                        object.put("need_request_if_sdk_list_is_empty", sdkListStrategy.optBoolean("need_request_if_sdk_list_is_empty"));
                    }

                    // Any exception from copying, parsing or storing is swallowed, so a malformed
                    // update silently leaves the old settings in place.
                    AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).updateSettings(mContext, object);
                } catch (Throwable t) {
                    // ignore
                }
            }
        };

        // Keeps the write off the main thread. Called from a worker thread, it completes before
        // run returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPlus.submitRunnable(updateTask);
        } else {
            updateTask.run();
        }
    }

    @Override
    public void run() {
        if (mContext != null && mAppSetting != null) {
            JSONObject sdkSetting = null;
            // A missing key or a non-object value leaves sdkSetting null, so the method logs and
            // returns without writing.
            if (mAppSetting.has("sdk_key_alliance_sdk")) {
                sdkSetting = mAppSetting.optJSONObject("sdk_key_alliance_sdk");
            }
            if (sdkSetting == null) {
                LoggerHelper.d("BDAlliance", "UpdateSettingTask sdkSetting is null");
                return;
            }
            updateSetting(sdkSetting);
        }
    }
}
