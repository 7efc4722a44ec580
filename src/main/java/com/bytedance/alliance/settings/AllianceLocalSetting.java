/*
 * Declares the persisted local settings of the alliance module as an interface. Each getter and
 * setter is bound by annotation to a string key in the storage named by @Settings, and a getter
 * and setter on the same key read and write one stored value. Defaults appear in the annotations
 * where they are given: true for URI config, false for wake-up support, 300 seconds for the
 * conservative wake-up and config intervals, and 5 seconds for compose data. Request timing is
 * kept as pairs: a last-request time in milliseconds and a next-request interval in seconds.
 * Callers comparing the two must convert units; for example, 300 seconds is 300000 milliseconds.
 */
package com.bytedance.alliance.settings;

import com.bytedance.alliance.settings.instrumentation.AppAliveInfoModel;
import com.bytedance.alliance.settings.instrumentation.AppAliveInfoModelConverter;
import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.DefaultValueProvider;
import com.bytedance.push.settings.annotation.LocalSettingGetter;
import com.bytedance.push.settings.annotation.LocalSettingSetter;
import com.bytedance.push.settings.annotation.Settings;
import com.bytedance.push.settings.annotation.TypeConverter;

/**
 * storageKey names the storage that holds every key below, and AllianceSettingMigration is
 * registered as this storage's migrations class. Renaming storageKey points all accessors at a
 * different store, so values saved under the old name are no longer read.
 */
@Settings(
        storageKey = "alliance_sp_local",
        migrations = AllianceSettingMigration.class
)
public interface AllianceLocalSetting extends ILocalSettings {

    /**
     * The stored key ends in "_v2" while the constant name does not. The accessors use the string
     * value, so editing it stops them from finding values already saved.
     */
    String WAKE_UP_PARTNERS_V2 = "wake_up_partners_v2";
    /**
     * Read by getConnectSdkSet and written by setConnectSdkSet, which store the list as one String
     * rather than a collection.
     */
    String CONNECT_SDK_LIST = "connect_sdk_list";
    /**
     * Backs isEnableUriConfig, whose getter declares defaultBoolean = true. URI config therefore
     * reads as enabled until false is written.
     */
    String SET_ITEM_KEY_ENABLE_URI_CONFIG = "enable_uri_config";
    /**
     * The stored key is the short string "blacklist", not the constant's name. It holds the
     * wake-up blacklist of package names as one String.
     */
    String WAKEUP_BLACK_LIST_PACKAGE = "blacklist";
    /**
     * Backs the conservative wake-up interval, in seconds, whose getter defaults to 300.
     */
    String CONSERVATIVE_WAKEUP_INTERVAL_IN_SECOND = "conservative_wakeup_interval_in_second";
    /**
     * Holds the same string as the literal "support_wakeup" that isSupportWakeUp and
     * setIsSupportWakeUp use directly instead of this constant. Changing only one of them would
     * split the flag across two keys.
     */
    String IS_SUPPORT_WAKE_UP_BY_SERVER = "support_wakeup";
    /**
     * Config request timestamp in milliseconds. Its getter declares no defaultLong, so the value
     * before the first write comes from the settings framework.
     */
    String LAST_REQUEST_CONFIG_TIME_IN_MILLISECOND = "last_request_config_time_in_millisecond";
    /**
     * Compose data request timestamp in milliseconds, paired with the interval in seconds under
     * NEXT_REQUEST_COMPOSE_DATA_INTERVAL_IN_SECOND.
     */
    String LAST_REQUEST_COMPOSE_DATA_TIME_IN_MILLISECOND = "last_request_compose_data_time_in_millisecond";
    /**
     * Local push request timestamp in milliseconds, paired with
     * NEXT_REQUEST_LOCAL_PUSH_INTERVAL_IN_SECOND.
     */
    String LAST_REQUEST_LOCAL_PUSH_TIME_IN_MILLISECOND = "last_request_local_push_time_in_millisecond";
    /**
     * Icon change request timestamp in milliseconds, paired with
     * NEXT_REQUEST_ICON_CHANGE_INTERVAL_IN_SECOND.
     */
    String LAST_REQUEST_ICON_CHANGE_TIME_IN_MILLISECOND = "last_request_icon_change_time_in_millisecond";
    /**
     * Red badge request timestamp in milliseconds, paired with
     * NEXT_REQUEST_RED_BADGE_INTERVAL_IN_SECOND.
     */
    String LAST_REQUEST_RED_BADGE_TIME_IN_MILLISECOND = "last_request_red_badge_time_in_millisecond";
    /**
     * Config request interval in seconds. The getter defaults to 300, but the matching setter is
     * named setRequestInterval rather than following the getter's name.
     */
    String NEXT_REQUEST_CONFIG_INTERVAL_IN_SECOND = "next_request_config_interval_in_second";
    /**
     * The stored string says "time_in_second" even though the constant and accessors call it an
     * interval. The getter defaults to 5 seconds.
     */
    String NEXT_REQUEST_COMPOSE_DATA_INTERVAL_IN_SECOND = "next_request_compose_data_time_in_second";
    /**
     * Local push interval in seconds. No defaultLong is declared, unlike the config and compose
     * data intervals.
     */
    String NEXT_REQUEST_LOCAL_PUSH_INTERVAL_IN_SECOND = "next_request_local_push_interval_in_second";
    /**
     * Icon change interval in seconds, with no declared default.
     */
    String NEXT_REQUEST_ICON_CHANGE_INTERVAL_IN_SECOND = "next_request_icon_change_interval_in_second";
    /**
     * Red badge interval in seconds, with no declared default.
     */
    String NEXT_REQUEST_RED_BADGE_INTERVAL_IN_SECOND = "next_request_red_badge_interval_in_second";
    /**
     * Holds the result of the last valid request as one String, read by getLastValidRequestResult
     * and written by setLastValidRequestResult.
     */
    String LAST_VALID_REQUEST_RESULT = "last_valid_request_result";
    /**
     * Holds this app's own partner name as a String, kept apart from the partner list stored under
     * WAKE_UP_PARTNERS_V2.
     */
    String SELF_PARTNER_NAME = "self_partner_name";
    /**
     * Boolean flag telling whether the strategy came from the server. Its getter declares no
     * defaultBoolean.
     */
    String LOCAL_SET_ITEM_KEY_IS_STRATEGY_BY_SERVER = "is_strategy_by_server";
    /**
     * Stores the aid and device id pairs as one String, through getWakeUpAidAndDeviceIds and
     * setWakeUpAidAndDeviceIds.
     */
    String WAKE_UP_PAIR_AID_AND_DEVICE_IDS = "wake_up_pair_aid_and_device_ids";

    /**
     * @return 唤醒黑名单 package name
     */
    @LocalSettingGetter(
            key = WAKEUP_BLACK_LIST_PACKAGE
    )
    String getWakeupBlackList();

    /**
     * @param blackList 唤醒黑名单
     */
    @LocalSettingSetter(
            key = WAKEUP_BLACK_LIST_PACKAGE
    )
    void setWakeupBlackList(String blackList);

    /**
     * @return pair aid and device id
     */
    @LocalSettingGetter(
            key = WAKE_UP_PAIR_AID_AND_DEVICE_IDS
    )
    String getWakeUpAidAndDeviceIds();

    /**
     * @param aidAndDeviceIds pair aid and device id
     */
    @LocalSettingSetter(
            key = WAKE_UP_PAIR_AID_AND_DEVICE_IDS
    )
    void setWakeUpAidAndDeviceIds(String aidAndDeviceIds);

    /**
     * app alive info
     */
    @DefaultValueProvider(AppAliveInfoModelConverter.class)
    @LocalSettingGetter(
            key = "app_alive_info"
    )
    @TypeConverter(AppAliveInfoModelConverter.class)
    AppAliveInfoModel getAppAliveInfo();

    @DefaultValueProvider(AppAliveInfoModelConverter.class)
    @LocalSettingSetter(
            key = "app_alive_info"
    )
    @TypeConverter(AppAliveInfoModelConverter.class)
    void setAppAliveInfo(AppAliveInfoModel appAliveInfo);

    /**
     * @return wake up partner ids
     */
    @LocalSettingGetter(
            key = WAKE_UP_PARTNERS_V2
    )
    String getWakeUpPartners();

    /**
     * @param partners wake up partner ids
     */
    @LocalSettingSetter(
            key = WAKE_UP_PARTNERS_V2
    )
    void setWakeUpPartners(String partners);

    /**
     * @return connect sdks list
     */
    @LocalSettingGetter(
            key = CONNECT_SDK_LIST
    )
    String getConnectSdkSet();

    /**
     * @param connectSdks connect sdks list
     */
    @LocalSettingSetter(
            key = CONNECT_SDK_LIST
    )
    void setConnectSdkSet(String connectSdks);

    /**
     * @return get is enable uri config
     */
    @LocalSettingGetter(
            key = SET_ITEM_KEY_ENABLE_URI_CONFIG,
            defaultBoolean = true
    )
    boolean isEnableUriConfig();

    /**
     * @param isEnable enable uri config
     */
    @LocalSettingSetter(
            key = SET_ITEM_KEY_ENABLE_URI_CONFIG
    )
    void setEnableUriConfig(boolean isEnable);

    /**
     * @return 保守唤醒时间间隔
     */
    @LocalSettingGetter(
            key = CONSERVATIVE_WAKEUP_INTERVAL_IN_SECOND,
            defaultLong = 300
    )
    long getConservativeWakeupIntervalInSecond();

    /**
     * @param second 保守唤醒时间间隔
     */
    @LocalSettingSetter(
            key = CONSERVATIVE_WAKEUP_INTERVAL_IN_SECOND
    )
    void setConservativeWakeupIntervalInSecond(long second);

    /**
     * @return is support wake up
     */
    @LocalSettingGetter(
            key = "support_wakeup",
            defaultBoolean = false
    )
    boolean isSupportWakeUp();

    /**
     * @param enable is support wake up
     */
    @LocalSettingSetter(
            key = "support_wakeup"
    )
    void setIsSupportWakeUp(boolean enable);

    /**
     * 上一次请求时间
     */
    @LocalSettingGetter(
            key = LAST_REQUEST_CONFIG_TIME_IN_MILLISECOND
    )
    long getLastRequestConfigTimeInMillisecond();

    /**
     * 同步上一次请求时间
     */
    @LocalSettingSetter(
            key = LAST_REQUEST_CONFIG_TIME_IN_MILLISECOND
    )
    void setLastRequestConfigTimeInMillisecond(long millisecond);

    /**
     * 上一次请求 composedata 时间
     */
    @LocalSettingGetter(
            key = LAST_REQUEST_COMPOSE_DATA_TIME_IN_MILLISECOND
    )
    long getLastRequestComposeDataTimeInMillisecond();

    /**
     * 同步上一次请求 composedata 时间
     */
    @LocalSettingSetter(
            key = LAST_REQUEST_COMPOSE_DATA_TIME_IN_MILLISECOND
    )
    void setLastRequestComposeDataTimeInMillisecond(long millisecond);

    /**
     * 上一次请求 localpush 时间
     */
    @LocalSettingGetter(
            key = LAST_REQUEST_LOCAL_PUSH_TIME_IN_MILLISECOND
    )
    long getLastRequestLocalPushTimeInMillisecond();

    /**
     * 同步上一次请求 localpush 时间
     */
    @LocalSettingSetter(
            key = LAST_REQUEST_LOCAL_PUSH_TIME_IN_MILLISECOND
    )
    void setLastRequestLocalPushTimeInMillisecond(long millisecond);

    /**
     * request config 请求间隔
     */
    @LocalSettingGetter(
            key = NEXT_REQUEST_CONFIG_INTERVAL_IN_SECOND,
            defaultLong = 300
    )
    long getRequestConfigIntervalInSecond();

    /**
     * 同步 request config 请求间隔
     */
    @LocalSettingSetter(
            key = NEXT_REQUEST_CONFIG_INTERVAL_IN_SECOND
    )
    void setRequestInterval(long second);

    /**
     * 最后一次有效请求的结果
     */
    @LocalSettingGetter(
            key = LAST_VALID_REQUEST_RESULT
    )
    String getLastValidRequestResult();

    /**
     * 同步最后一次有效请求的结果
     */
    @LocalSettingSetter(
            key = LAST_VALID_REQUEST_RESULT
    )
    void setLastValidRequestResult(String result);

    /**
     * request composedata 请求间隔
     */
    @LocalSettingGetter(
            key = NEXT_REQUEST_COMPOSE_DATA_INTERVAL_IN_SECOND,
            defaultLong = 5
    )
    long getRequestComposeDataIntervalInSecond();

    /**
     * 同步 request composedata 请求间隔
     */
    @LocalSettingSetter(
            key = NEXT_REQUEST_COMPOSE_DATA_INTERVAL_IN_SECOND
    )
    void setRequestComposeDataIntervalInSecond(long second);

    /**
     * request localpush 请求间隔
     */
    @LocalSettingGetter(
            key = NEXT_REQUEST_LOCAL_PUSH_INTERVAL_IN_SECOND
    )
    long getRequestLocalPushIntervalInSecond();

    /**
     * 同步 request localpush 请求间隔
     */
    @LocalSettingSetter(
            key = NEXT_REQUEST_LOCAL_PUSH_INTERVAL_IN_SECOND
    )
    void setRequestLocalPushIntervalInSecond(long second);

    /**
     * 自己所属的 partner name
     */
    @LocalSettingGetter(
            key = SELF_PARTNER_NAME
    )
    String getSelfPartnerName();

    /**
     * 同步自己所属的 partner name
     */
    @LocalSettingSetter(
            key = SELF_PARTNER_NAME
    )
    void setSelfPartnerName(String name);

    /**
     * 策略是否来自服务器
     */
    @LocalSettingGetter(
            key = LOCAL_SET_ITEM_KEY_IS_STRATEGY_BY_SERVER
    )
    boolean isStrategyByServer();

    /**
     * 同步策略是否来自服务器
     */
    @LocalSettingSetter(
            key = LOCAL_SET_ITEM_KEY_IS_STRATEGY_BY_SERVER
    )
    void setIsStrategyByServer(boolean isStrategyByServer);

    /**
     * 最后一次请求 icon 的时间
     */
    @LocalSettingGetter(
            key = LAST_REQUEST_ICON_CHANGE_TIME_IN_MILLISECOND
    )
    long getLastRequestIconChangeTimeInMillisecond();

    /**
     * 同步最后一次请求 icon 的时间
     */
    @LocalSettingSetter(
            key = LAST_REQUEST_ICON_CHANGE_TIME_IN_MILLISECOND
    )
    void setLastRequestIconChangeTimeInMillisecond(long millisecond);

    /**
     * 请求 icon 的间隔时间
     */
    @LocalSettingGetter(
            key = NEXT_REQUEST_ICON_CHANGE_INTERVAL_IN_SECOND
    )
    long getRequestIconChangeIntervalInSecond();

    /**
     * 同步请求 icon 的间隔时间
     */
    @LocalSettingSetter(
            key = NEXT_REQUEST_ICON_CHANGE_INTERVAL_IN_SECOND
    )
    void setRequestIconChangeIntervalInSecond(long second);

    /**
     * 最后一次请求 red badge 的时间
     */
    @LocalSettingGetter(
            key = LAST_REQUEST_RED_BADGE_TIME_IN_MILLISECOND
    )
    long getLastRequestRedBadgeTimeInMillisecond();

    /**
     * 同步最后一次请求 red badge 的时间
     */
    @LocalSettingSetter(
            key = LAST_REQUEST_RED_BADGE_TIME_IN_MILLISECOND
    )
    void setLastRequestRedBadgeTimeInMillisecond(long millisecond);

    /**
     * 请求 red badge 的间隔时间
     */
    @LocalSettingGetter(
            key = NEXT_REQUEST_RED_BADGE_INTERVAL_IN_SECOND
    )
    long getRequestRedBadgeIntervalInSecond();

    /**
     * 同步请求 red badge 的间隔时间
     */
    @LocalSettingSetter(
            key = NEXT_REQUEST_RED_BADGE_INTERVAL_IN_SECOND
    )
    void setRequestRedBadgeIntervalInSecond(long second);

    /**
     * 这里保存着 ABVersion 的值
     */
    @LocalSettingGetter(key = "ab_version")
    String getAbVersion();

    /**
     * 这里保存着 ABVersion 的值
     */
    @LocalSettingSetter(key = "ab_version")
    void setAbVersion(String abVersion);
}
