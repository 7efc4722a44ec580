// Stand-in for the settings framework's generated implementation of AllianceOnlineSettings: each value lives in the "alliance_sp_online"
// preferences under the key its annotation names (a value under an older key is read through the migration); defaults and converters as the annotations give them.
package com.bytedance.alliance.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.alliance.settings.instrumentation.InstrumentationMonitorSettingsConverter;
import com.bytedance.alliance.settings.instrumentation.InstrumentationMonitorSettingsModel;
import com.bytedance.push.settings.Migration;
import com.bytedance.push.settings.storage.Storage;

import org.json.JSONObject;

public class AllianceOnlineSettings$$SettingImpl implements AllianceOnlineSettings {
    private final Storage mStorage;
    private final Migration mMigration;

    public AllianceOnlineSettings$$SettingImpl(Context context, Storage storage) {
        mStorage = storage;
        mMigration = new AllianceSettingMigration();
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getBoolean(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getBoolean(key) : defaultValue;
    }

    private int readInt(String key, int defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getInt(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getInt(key) : defaultValue;
    }

    private long readLong(String key, long defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getLong(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getLong(key) : defaultValue;
    }

    private float readFloat(String key, float defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getFloat(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getFloat(key) : defaultValue;
    }

    private String readString(String key, String defaultValue) {
        if (mStorage.contains(key)) {
            return mStorage.getString(key, defaultValue);
        }
        return mMigration != null && mMigration.contains(key) ? mMigration.getString(key) : defaultValue;
    }

    /** Stores each known key the server's settings JSON carries. */
    @Override
    public void updateSettings(Context context, JSONObject settings) {
        SharedPreferences.Editor editor = mStorage.edit();
        if (settings.has("alliance_sdk_enable_wakeup")) {
            editor.putBoolean("alliance_sdk_enable_wakeup", settings.optBoolean("alliance_sdk_enable_wakeup"));
        }
        if (settings.has("alliance_sdk_enable_net_report")) {
            editor.putBoolean("alliance_sdk_enable_net_report", settings.optBoolean("alliance_sdk_enable_net_report"));
        }
        if (settings.has("alliance_sdk_enable_net_report_events")) {
            editor.putString("alliance_sdk_enable_net_report_events", settings.optString("alliance_sdk_enable_net_report_events"));
        }
        if (settings.has("alliance_sdk_net_report_delay_in_second")) {
            editor.putInt("alliance_sdk_net_report_delay_in_second", settings.optInt("alliance_sdk_net_report_delay_in_second"));
        }
        if (settings.has("alliance_sdk_net_report_interval_in_second")) {
            editor.putInt("alliance_sdk_net_report_interval_in_second", settings.optInt("alliance_sdk_net_report_interval_in_second"));
        }
        if (settings.has("alliance_sdk_net_report_batch_num")) {
            editor.putInt("alliance_sdk_net_report_batch_num", settings.optInt("alliance_sdk_net_report_batch_num"));
        }
        if (settings.has("max_num_collect_sdk_info")) {
            editor.putInt("max_num_collect_sdk_info", settings.optInt("max_num_collect_sdk_info"));
        }
        if (settings.has("max_num_wakeup")) {
            editor.putInt("max_num_wakeup", settings.optInt("max_num_wakeup"));
        }
        if (settings.has("enable_extra_real_success")) {
            editor.putBoolean("enable_extra_real_success", settings.optBoolean("enable_extra_real_success"));
        }
        if (settings.has("flexible_wakeup_interval_in_second")) {
            editor.putInt("flexible_wakeup_interval_in_second", settings.optInt("flexible_wakeup_interval_in_second"));
        }
        if (settings.has("need_collect_real_sdk_set")) {
            editor.putBoolean("need_collect_real_sdk_set", settings.optBoolean("need_collect_real_sdk_set"));
        }
        if (settings.has("need_request_if_sdk_list_is_empty")) {
            editor.putBoolean("need_request_if_sdk_list_is_empty", settings.optBoolean("need_request_if_sdk_list_is_empty"));
        }
        if (settings.has("enable_check_config_every_time")) {
            editor.putBoolean("enable_check_config_every_time", settings.optBoolean("enable_check_config_every_time"));
        }
        if (settings.has("enable_pass_through")) {
            editor.putBoolean("enable_pass_through", settings.optBoolean("enable_pass_through"));
        }
        if (settings.has("enable_hook_resume_activity")) {
            editor.putBoolean("enable_hook_resume_activity", settings.optBoolean("enable_hook_resume_activity"));
        }
        if (settings.has("enable_handle_foreground_service_crash")) {
            editor.putBoolean("enable_handle_foreground_service_crash", settings.optBoolean("enable_handle_foreground_service_crash"));
        }
        if (settings.has("block_list_of_activity")) {
            editor.putString("block_list_of_activity", settings.optString("block_list_of_activity"));
        }
        if (settings.has("instrumentation_monitor_settings")) {
            editor.putString("instrumentation_monitor_settings", String.valueOf(settings.opt("instrumentation_monitor_settings")));
        }
        if (settings.has("detect_partner_alive_min_sdk_update_version_code")) {
            editor.putInt("detect_partner_alive_min_sdk_update_version_code", settings.optInt("detect_partner_alive_min_sdk_update_version_code"));
        }
        if (settings.has("detect_partner_alive_time_out")) {
            editor.putLong("detect_partner_alive_time_out", settings.optLong("detect_partner_alive_time_out"));
        }
        if (settings.has("boot_time_precision")) {
            editor.putString("boot_time_precision", settings.optString("boot_time_precision"));
        }
        if (settings.has("disable_oppo_old_component_in_isolation")) {
            editor.putBoolean("disable_oppo_old_component_in_isolation", settings.optBoolean("disable_oppo_old_component_in_isolation"));
        }
        editor.apply();
    }

    @Override
    public boolean isEnableAllianceWakeup() {
        return readBoolean("alliance_sdk_enable_wakeup", false);
    }

    @Override
    public void setAllianceWakeup(boolean isEnable) {
        mStorage.edit().putBoolean("alliance_sdk_enable_wakeup", isEnable).apply();
    }

    @Override
    public boolean isEnableNetReport() {
        return readBoolean("alliance_sdk_enable_net_report", true);
    }

    @Override
    public String getEnableNetReportEventSet() {
        return readString("alliance_sdk_enable_net_report_events", "");
    }

    @Override
    public int getNetReportDelayInSecond() {
        return readInt("alliance_sdk_net_report_delay_in_second", 10);
    }

    @Override
    public int getNetReportIntervalInSecond() {
        return readInt("alliance_sdk_net_report_interval_in_second", 5);
    }

    @Override
    public int getNetReportBatchNum() {
        return readInt("alliance_sdk_net_report_batch_num", 20);
    }

    @Override
    public int getMaxNumCollect() {
        return readInt("max_num_collect_sdk_info", 5);
    }

    @Override
    public int getMaxNumWakeup() {
        return readInt("max_num_wakeup", 5);
    }

    @Override
    public boolean isEnableRealSuccess() {
        return readBoolean("enable_extra_real_success", false);
    }

    @Override
    public int getFlexibleWakeupIntervalInSecond() {
        return readInt("flexible_wakeup_interval_in_second", 5);
    }

    @Override
    public boolean needCollectRealSdkSet() {
        return readBoolean("need_collect_real_sdk_set", true);
    }

    @Override
    public boolean needRequestIfSdkListIsEmpty() {
        return readBoolean("need_request_if_sdk_list_is_empty", true);
    }

    @Override
    public boolean isEnableCheckConfigEveryTime() {
        return readBoolean("enable_check_config_every_time", true);
    }

    @Override
    public boolean enablePassThough() {
        return readBoolean("enable_pass_through", false);
    }

    @Override
    public boolean enableHookActivityResume() {
        return readBoolean("enable_hook_resume_activity", false);
    }

    @Override
    public boolean enableHandleForegroundServiceCrash() {
        return readBoolean("enable_handle_foreground_service_crash", false);
    }

    @Override
    public String getBlockActivityList() {
        return readString("block_list_of_activity", "");
    }

    @Override
    public InstrumentationMonitorSettingsModel getInstrumentationSettings() {
        String raw = readString("instrumentation_monitor_settings", null);
        return raw == null ? new InstrumentationMonitorSettingsConverter().create() : new InstrumentationMonitorSettingsConverter().to(raw);
    }

    @Override
    public int getDetectPartnerAliveMinSdkUpdateVersionCode() {
        return readInt("detect_partner_alive_min_sdk_update_version_code", 376200100);
    }

    @Override
    public long getDetectPartnerAliveTimeOut() {
        return readLong("detect_partner_alive_time_out", 1000L);
    }

    @Override
    public String getBootTimePrecision() {
        return readString("boot_time_precision", "1000,60000");
    }

    @Override
    public boolean disableOppoOldComponentInIsolation() {
        return readBoolean("disable_oppo_old_component_in_isolation", false);
    }
}
