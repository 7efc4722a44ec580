// Stand-in for the settings framework's generated implementation of AllianceLocalSetting: each value lives in the "alliance_sp_local"
// preferences under the key its annotation names (a value under an older key is read through the migration); defaults and converters as the annotations give them.
package com.bytedance.alliance.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.alliance.settings.instrumentation.AppAliveInfoModel;
import com.bytedance.alliance.settings.instrumentation.AppAliveInfoModelConverter;
import com.bytedance.push.settings.Migration;
import com.bytedance.push.settings.storage.Storage;

import org.json.JSONObject;

public class AllianceLocalSetting$$SettingImpl implements AllianceLocalSetting {
    private final Storage mStorage;
    private final Migration mMigration;

    public AllianceLocalSetting$$SettingImpl(Context context, Storage storage) {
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

    @Override
    public String getWakeupBlackList() {
        return readString("blacklist", "");
    }

    @Override
    public void setWakeupBlackList(String blackList) {
        mStorage.edit().putString("blacklist", blackList).apply();
    }

    @Override
    public String getWakeUpAidAndDeviceIds() {
        return readString("wake_up_pair_aid_and_device_ids", "");
    }

    @Override
    public void setWakeUpAidAndDeviceIds(String aidAndDeviceIds) {
        mStorage.edit().putString("wake_up_pair_aid_and_device_ids", aidAndDeviceIds).apply();
    }

    @Override
    public AppAliveInfoModel getAppAliveInfo() {
        String raw = readString("app_alive_info", null);
        return raw == null ? new AppAliveInfoModelConverter().create() : new AppAliveInfoModelConverter().to(raw);
    }

    @Override
    public void setAppAliveInfo(AppAliveInfoModel appAliveInfo) {
        mStorage.edit().putString("app_alive_info", new AppAliveInfoModelConverter().from(appAliveInfo)).apply();
    }

    @Override
    public String getWakeUpPartners() {
        return readString("wake_up_partners_v2", "");
    }

    @Override
    public void setWakeUpPartners(String partners) {
        mStorage.edit().putString("wake_up_partners_v2", partners).apply();
    }

    @Override
    public String getConnectSdkSet() {
        return readString("connect_sdk_list", "");
    }

    @Override
    public void setConnectSdkSet(String connectSdks) {
        mStorage.edit().putString("connect_sdk_list", connectSdks).apply();
    }

    @Override
    public boolean isEnableUriConfig() {
        return readBoolean("enable_uri_config", true);
    }

    @Override
    public void setEnableUriConfig(boolean isEnable) {
        mStorage.edit().putBoolean("enable_uri_config", isEnable).apply();
    }

    @Override
    public long getConservativeWakeupIntervalInSecond() {
        return readLong("conservative_wakeup_interval_in_second", 300L);
    }

    @Override
    public void setConservativeWakeupIntervalInSecond(long second) {
        mStorage.edit().putLong("conservative_wakeup_interval_in_second", second).apply();
    }

    @Override
    public boolean isSupportWakeUp() {
        return readBoolean("support_wakeup", false);
    }

    @Override
    public void setIsSupportWakeUp(boolean enable) {
        mStorage.edit().putBoolean("support_wakeup", enable).apply();
    }

    @Override
    public long getLastRequestConfigTimeInMillisecond() {
        return readLong("last_request_config_time_in_millisecond", 0L);
    }

    @Override
    public void setLastRequestConfigTimeInMillisecond(long millisecond) {
        mStorage.edit().putLong("last_request_config_time_in_millisecond", millisecond).apply();
    }

    @Override
    public long getLastRequestComposeDataTimeInMillisecond() {
        return readLong("last_request_compose_data_time_in_millisecond", 0L);
    }

    @Override
    public void setLastRequestComposeDataTimeInMillisecond(long millisecond) {
        mStorage.edit().putLong("last_request_compose_data_time_in_millisecond", millisecond).apply();
    }

    @Override
    public long getLastRequestLocalPushTimeInMillisecond() {
        return readLong("last_request_local_push_time_in_millisecond", 0L);
    }

    @Override
    public void setLastRequestLocalPushTimeInMillisecond(long millisecond) {
        mStorage.edit().putLong("last_request_local_push_time_in_millisecond", millisecond).apply();
    }

    @Override
    public long getRequestConfigIntervalInSecond() {
        return readLong("next_request_config_interval_in_second", 300L);
    }

    @Override
    public void setRequestInterval(long second) {
        mStorage.edit().putLong("next_request_config_interval_in_second", second).apply();
    }

    @Override
    public String getLastValidRequestResult() {
        return readString("last_valid_request_result", "");
    }

    @Override
    public void setLastValidRequestResult(String result) {
        mStorage.edit().putString("last_valid_request_result", result).apply();
    }

    @Override
    public long getRequestComposeDataIntervalInSecond() {
        return readLong("next_request_compose_data_time_in_second", 5L);
    }

    @Override
    public void setRequestComposeDataIntervalInSecond(long second) {
        mStorage.edit().putLong("next_request_compose_data_time_in_second", second).apply();
    }

    @Override
    public long getRequestLocalPushIntervalInSecond() {
        return readLong("next_request_local_push_interval_in_second", 0L);
    }

    @Override
    public void setRequestLocalPushIntervalInSecond(long second) {
        mStorage.edit().putLong("next_request_local_push_interval_in_second", second).apply();
    }

    @Override
    public String getSelfPartnerName() {
        return readString("self_partner_name", "");
    }

    @Override
    public void setSelfPartnerName(String name) {
        mStorage.edit().putString("self_partner_name", name).apply();
    }

    @Override
    public boolean isStrategyByServer() {
        return readBoolean("is_strategy_by_server", false);
    }

    @Override
    public void setIsStrategyByServer(boolean isStrategyByServer) {
        mStorage.edit().putBoolean("is_strategy_by_server", isStrategyByServer).apply();
    }

    @Override
    public long getLastRequestIconChangeTimeInMillisecond() {
        return readLong("last_request_icon_change_time_in_millisecond", 0L);
    }

    @Override
    public void setLastRequestIconChangeTimeInMillisecond(long millisecond) {
        mStorage.edit().putLong("last_request_icon_change_time_in_millisecond", millisecond).apply();
    }

    @Override
    public long getRequestIconChangeIntervalInSecond() {
        return readLong("next_request_icon_change_interval_in_second", 0L);
    }

    @Override
    public void setRequestIconChangeIntervalInSecond(long second) {
        mStorage.edit().putLong("next_request_icon_change_interval_in_second", second).apply();
    }

    @Override
    public long getLastRequestRedBadgeTimeInMillisecond() {
        return readLong("last_request_red_badge_time_in_millisecond", 0L);
    }

    @Override
    public void setLastRequestRedBadgeTimeInMillisecond(long millisecond) {
        mStorage.edit().putLong("last_request_red_badge_time_in_millisecond", millisecond).apply();
    }

    @Override
    public long getRequestRedBadgeIntervalInSecond() {
        return readLong("next_request_red_badge_interval_in_second", 0L);
    }

    @Override
    public void setRequestRedBadgeIntervalInSecond(long second) {
        mStorage.edit().putLong("next_request_red_badge_interval_in_second", second).apply();
    }

    @Override
    public String getAbVersion() {
        return readString("ab_version", "");
    }

    @Override
    public void setAbVersion(String abVersion) {
        mStorage.edit().putString("ab_version", abVersion).apply();
    }
}
