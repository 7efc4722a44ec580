/*
 * Declares the typed, multi-process settings stored under "alliance_sp_online" that control the
 * alliance SDK's wakeup switch, batched network reporting, SDK-list collection, hooks, activity
 * blocking and partner alive detection. Each accessor is bound by its annotation to a storage key
 * and, for some, a default value. The @Settings annotation names AllianceSettingMigration as the
 * migration for this store, so older values can be read from there. UpdateSettingTask writes
 * server JSON whose keys match these getters, such as alliance_sdk_enable_wakeup and
 * need_collect_real_sdk_set.
 */
package com.bytedance.alliance.settings;

import com.bytedance.alliance.settings.instrumentation.InstrumentationMonitorSettingsConverter;
import com.bytedance.alliance.settings.instrumentation.InstrumentationMonitorSettingsModel;
import com.bytedance.push.settings.ISettings;
import com.bytedance.push.settings.annotation.AppSettingGetter;
import com.bytedance.push.settings.annotation.AppSettingSetter;
import com.bytedance.push.settings.annotation.DefaultValueProvider;
import com.bytedance.push.settings.annotation.Settings;
import com.bytedance.push.settings.annotation.TypeConverter;

/**
 * Description：alliance线上化配置
 */
@Settings(storageKey = "alliance_sp_online", supportMultiProcess = true, migrations = AllianceSettingMigration.class)
public interface AllianceOnlineSettings extends ISettings {

    /**
     * activity 黑名单列表
     */
    String BLOCK_LIST_OF_ACTIVITY = "block_list_of_activity";

    /**
     * 是否允许网络上报
     */
    String SETTING_ITEM_KEY_ENABLE_NET_REPORT = "alliance_sdk_enable_net_report";
    /**
     * 允许网络上报的埋点
     */
    String SETTING_ITEM_KEY_ENABLE_NET_REPORT_EVENTS = "alliance_sdk_enable_net_report_events";
    /**
     * 发起聚合上报的延时
     */
    String SETTING_ITEM_KEY_NET_REPORT_DELAY_IN_SECOND = "alliance_sdk_net_report_delay_in_second";
    /**
     * 每一次分批上报的间隔
     */
    String SETTING_ITEM_KEY_NET_REPORT_INTERVAL_IN_SECOND = "alliance_sdk_net_report_interval_in_second";
    /**
     * 每一次分批上报的数量
     */
    String SETTING_ITEM_KEY_NET_REPORT_BATCH_REPORT_NUM = "alliance_sdk_net_report_batch_num";
    /**
     * 最大获取sdk信息的数量
     */
    String SET_ITEM_KEY_MAX_NUM_COLLECT_SDK_INFO = "max_num_collect_sdk_info";
    /**
     * 当前三方最大拉活次数
     */
    String SET_ITEM_KEY_MAX_NUM_WAKEUP = "max_num_wakeup";
    /**
     * 是否通过额外绑定服务上报真实的success
     */
    String SET_ITEM_KEY_ENABLE_REAL_SUCCESS = "enable_extra_real_success";
    /**
     * key: 是否允许每次拉活前检查一下自己的配置
     */
    String SET_ITEM_KEY_ENABLE_CHECK_CONFIG_EVERY_TIME = "enable_check_config_every_time";

    /**
     * Key: flexible wake-up strategy, the interval between waking up different Apps
     */
    String SET_ITEM_KEY_FLEXIBLE_WAKEUP_INTERVAL_IN_SECOND = "flexible_wakeup_interval_in_second";

    /**
     * 是否开启 pass through
     */
    String ENABLE_PASS_THOUGH = "enable_pass_through";
    /**
     * 是否 hook activity 的 onResume
     */
    String ENABLE_HOOK_ACTIVITY_RESUME = "enable_hook_resume_activity";
    /**
     * 是否处理前台服务的崩溃
     */
    String ENABLE_HANDLE_FOREGROUND_SERVICE_CRASH = "enable_handle_foreground_service_crash";

    /**
     * The main wakeup switch. It declares no defaultBoolean, unlike isEnableNetReport. The
     * migration also reads the older key enable_alliance_wakeup for this key, and
     * UpdateSettingTask forces it false for pre-installed apps.
     */
    @AppSettingGetter(key = "alliance_sdk_enable_wakeup",
            desc = "是否开启保活，默认不开启",
            owner = "jdoe")
    boolean isEnableAllianceWakeup();

    /**
     * Writes the same key that isEnableAllianceWakeup reads, and it is the only setter declared in
     * this interface.
     */
    @AppSettingSetter(key = "alliance_sdk_enable_wakeup")
    void setAllianceWakeup(boolean isEnable);

    /**
     * Defaults to true, so network reporting stays on while the key has never been written.
     */
    @AppSettingGetter(key = SETTING_ITEM_KEY_ENABLE_NET_REPORT,
            defaultBoolean = true,
            desc = "是否开启网络上报埋点",
            owner = "jdoe")
    boolean isEnableNetReport();

    /**
     * Returns the allowed event names as one raw String rather than a set, so callers have to
     * split it themselves; no default string is declared.
     */
    @AppSettingGetter(key = SETTING_ITEM_KEY_ENABLE_NET_REPORT_EVENTS,
            desc = "获取支持的网络上报的埋点的set",
            owner = "jdoe")
    String getEnableNetReportEventSet();

    /**
     * Defaults to 10 seconds of waiting before an aggregated report is started.
     */
    @AppSettingGetter(key = SETTING_ITEM_KEY_NET_REPORT_DELAY_IN_SECOND,
            defaultInt = 10,
            desc = "获取网络上报的聚合延时时间",
            owner = "jdoe")
    int getNetReportDelayInSecond();

    /**
     * Defaults to a 5 second gap between consecutive batches.
     */
    @AppSettingGetter(key = SETTING_ITEM_KEY_NET_REPORT_INTERVAL_IN_SECOND,
            defaultInt = 5,
            desc = "获取分批上报的间隔",
            owner = "jdoe")
    int getNetReportIntervalInSecond();

    /**
     * Defaults to 20 events per batch; with these defaults, 45 queued events would make three
     * batches of 20, 20 and 5.
     */
    @AppSettingGetter(key = SETTING_ITEM_KEY_NET_REPORT_BATCH_REPORT_NUM,
            defaultInt = 20,
            desc = "获取分批上报一次上报的埋点数目",
            owner = "jdoe")
    int getNetReportBatchNum();

    /**
     * @return 最大获取sdk信息的数量
     */
    @AppSettingGetter(key = SET_ITEM_KEY_MAX_NUM_COLLECT_SDK_INFO,
            defaultInt = 5,
            desc = "获取最大获取sdk信息的数量",
            owner = "jdoe")
    int getMaxNumCollect();

    /**
     * @return 最大拉活的数量
     */
    @AppSettingGetter(key = SET_ITEM_KEY_MAX_NUM_WAKEUP,
            defaultInt = 5,
            desc = "获取最大拉活的数量",
            owner = "jdoe")
    int getMaxNumWakeup();

    /**
     * Bound to enable_extra_real_success and declares no default, unlike the neighbouring int
     * settings.
     */
    @AppSettingGetter(key = SET_ITEM_KEY_ENABLE_REAL_SUCCESS,
            desc = "whether enable real success by extra bind service",
            owner = "jdoe")
    boolean isEnableRealSuccess();

    /**
     * Defaults to 5 seconds between waking up one app and the next under the flexible strategy.
     */
    @AppSettingGetter(key = SET_ITEM_KEY_FLEXIBLE_WAKEUP_INTERVAL_IN_SECOND,
            defaultInt = 5,
            desc = "获取灵活策略不同app拉活的间隔",
            owner = "jdoe")
    int getFlexibleWakeupIntervalInSecond();

    /**
     * Defaults to true, but UpdateSettingTask copies this key from sdk_list_strategy with
     * optBoolean. A strategy object that lacks the field therefore stores false.
     */
    @AppSettingGetter(key = "need_collect_real_sdk_set",
            defaultBoolean = true,
            desc = "whether enable report real sdk list",
            owner = "jdoe")
    boolean needCollectRealSdkSet();

    /**
     * Filled the same way as needCollectRealSdkSet, so it defaults to true but becomes false when
     * sdk_list_strategy is present without this field.
     */
    @AppSettingGetter(key = "need_request_if_sdk_list_is_empty",
            defaultBoolean = true,
            desc = "whether need request v3 if sdk list is empty",
            owner = "jdoe")
    boolean needRequestIfSdkListIsEmpty();

    /**
     * 是否每次都请求服务端的配置
     */
    @AppSettingGetter(key = SET_ITEM_KEY_ENABLE_CHECK_CONFIG_EVERY_TIME,
            defaultBoolean = true,
            desc = "是否允许每次拉活之前请求网络配置",
            owner = "jdoe")
    boolean isEnableCheckConfigEveryTime();

    /**
     * The literal key equals the ENABLE_PASS_THOUGH constant, so the constant and this getter
     * refer to the same entry.
     */
    @AppSettingGetter(key = "enable_pass_through",
            desc = "enable pass though",
            owner = "jdoe")
    boolean enablePassThough();

    /**
     * The literal key equals ENABLE_HOOK_ACTIVITY_RESUME.
     */
    @AppSettingGetter(key = "enable_hook_resume_activity",
            desc = "whether enable hook activity on resume",
            owner = "jdoe")
    boolean enableHookActivityResume();

    /**
     * Explicitly defaults to false; the literal key equals ENABLE_HANDLE_FOREGROUND_SERVICE_CRASH.
     */
    @AppSettingGetter(key = "enable_handle_foreground_service_crash",
            defaultBoolean = false,
            desc = "enable handle foreground service crash",
            owner = "jdoe")
    boolean enableHandleForegroundServiceCrash();

    /**
     * Returns the activity block list as one unparsed String under BLOCK_LIST_OF_ACTIVITY, with no
     * declared default.
     */
    @AppSettingGetter(key = BLOCK_LIST_OF_ACTIVITY,
            desc = "block list of activity",
            owner = "jdoe")
    String getBlockActivityList();

    /**
     * The only getter that returns a model object instead of a primitive or String. One class,
     * InstrumentationMonitorSettingsConverter, is named both as its type converter and as its
     * default value provider.
     */
    @AppSettingGetter(key = "instrumentation_monitor_settings",
            desc = "instrumentation monitor settings",
            owner = "jdoe")
    @DefaultValueProvider(InstrumentationMonitorSettingsConverter.class)
    @TypeConverter(InstrumentationMonitorSettingsConverter.class)
    InstrumentationMonitorSettingsModel getInstrumentationSettings();

    /**
     * 检测partner存活的最小版本
     *
     * @return partner sdk 版本号
     */
    @AppSettingGetter(key = "detect_partner_alive_min_sdk_update_version_code",
            desc = "min sdk update version code of partner for detect alive",
            owner = "jdoe",
            defaultInt = 376200100)
    int getDetectPartnerAliveMinSdkUpdateVersionCode();

    /**
     * 检测超时时间
     *
     * @return 检测超时时间
     */
    @AppSettingGetter(key = "detect_partner_alive_time_out",
            desc = "time out for detect partner alive",
            owner = "jdoe",
            defaultLong = 1000)
    long getDetectPartnerAliveTimeOut();

    /**
     * boot time precision
     *
     * @return 启动时间精度配置
     */
    @AppSettingGetter(key = "boot_time_precision",
            desc = "boot time precision",
            owner = "jdoe",
            defaultString = "1000,60000")
    String getBootTimePrecision();

    /**
     * disable oppo old component in isolation
     *
     * @return 是否禁用OPPO老的推送组件
     */
    @AppSettingGetter(key = "disable_oppo_old_component_in_isolation",
            desc = "disable oppo old component in isolation",
            owner = "jdoe")
    boolean disableOppoOldComponentInIsolation();
}
