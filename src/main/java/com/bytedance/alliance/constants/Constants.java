package com.bytedance.alliance.constants;

public interface Constants {

    /**
     * Log tag shared across the SDK.
     */
    String TAG = "BDAlliance";

    /**
     * Values for the pull_aid_and_dids setting: none, current only, or all.
     */
    int PULL_AID_AND_DIDS_NO = 0;
    int PULL_AID_AND_DIDS_CURRENT = 1;
    int PULL_AID_AND_DIDS_ALL = 2;

    String META_ALLIANCE_SDK_VERSION_CODE = "com.alliance.sdk.version.code";
    String META_ALLIANCE_SDK_VERSION_NAME = "com.alliance.sdk.version.name";
    String META_ALLIANCE_SDK_UPDATE_VERSION_CODE = "com.alliance.sdk.update.version.code";
    //协助唤醒时，其他宿主所带的版本信息
    String EXTRA_PARAM_KEY_PASSIVE_ALLIANCE_SDK_UPDATE_VERSION_CODE = "alliance_sdk_update_version_code";

    String ALLIANCE_RESPONSE_MODE_KEY = "alliance_response_mode";

    String ALLIANCE_RESPONSE_DEBUG = "debug_mode";

    /**
     * Flag strings "1" and "0" used as string-typed booleans.
     */
    String YES = "1";

    String NO = "0";

    /**
     * Names of the online and local SharedPreferences files. The multi-process local file has its
     * own name further down.
     */
    String ONLINE_SP_NAME = "alliance_sp_online";

    String LOCAL_SP_NAME = "alliance_sp_local";

    String ALLIANCE_SDK_PACKAGE_NAME = "com.bytedance.push.alliance";

    String ALLIANCE_SDK_VERSION_CODE = "alliance_sdk_version_code";

    String ALLIANCE_SDK_VERSION_NAME = "alliance_sdk_version_name";

    String WAKEUP_DEVICE_ID = "wakeup_device_id";

    String WAKEUP_AID = "wakeup_aid";

    String SECURITY_SEED = "security_seed";

    String KEY_LOCAL_PUSH = "local_push";
    String KEY_ICON_CHANGE = "icon_change";
    String KEY_RED_BADGE = "red_badge";

    String INACTIVE_KEY_LOCAL_PUSH = "inactive_local_push";

    String INACTIVE_KEY_ICON_CHANGE = "inactive_icon_change";

    String INACTIVE_KEY_RED_BADGE = "inactive_red_badge";

    String METHOD_TYPE_FROM_PARTNER = "method_type_from_partner";

    String SOURCE_APP_PACKAGE = "source_app_package";

    String SETTING_SDK_KEY_ALLIANCE_SDK = "sdk_key_alliance_sdk";

    String SMP_PROVIDER_AUTHORITY_KEY = "smp_provider_authority";

    /**
     * Process name, along with the suffixes appended to a package name to form the push and smp
     * process names, for example "<pkg>:push".
     */
    String SMP_PROCESS_NAME = "van.gogh";

    String PUSH_PROCESS_SUFFIX = ":push";

    String SMP_PROCESS_SUFFIX = ":smp";

    String SCENE_ID = "scene_id";

    /**
     * Values for scene_id.
     */
    String SCENE_ID_ONLINE = "1";

    String SCENE_ID_ALLIANCE = "2";

    String ISOLATION_MODE = "isolation_mode";

    /**
     * Values for isolation_mode: "0" isolates per process, "1" isolates per device.
     */
    String ISOLATION_MODE_PROCESS = "0";

    String ISOLATION_MODE_DEVICE = "1";

    String MESSAGE_KEY_DATA = "message_data";

    String SDK_LIST_STRATEGY = "sdk_list_strategy";

    String MD5_KEY = "md5";

    /**
     * Server request paths, relative to a host set elsewhere.
     */
    String CHECK_PARTNERS_URL_V2 = "/promotion/app/lt/v2/";

    String CHECK_PARTNERS_URL_V3 = "/promotion/app/lt/v3/";

    String PULL_PASS_THROUGH_DATA = "/cloudpush/alliance/pull/";

    String CHECK_LOCAL_PUSH = "/cloudpush/local_push/pull_active/";

    String CHECK_ICON_CHANGE = "/cloudpush/icon_change/";

    String CHECK_RED_BADGE = "/cloudpush/pull_active_badge/";

    String PULL_COMPOSE_DATA = "/cloudpush/pull_compose_data/";

    String INTENT_KEY_COMPOSE_DATA_SIGN = "compose_data_sign";

    String INTENT_KEY_COMPOSE_DATA = "compose_data";

    String INTENT_KEY_USE_COMPOSE_DATA = "use_compose_data";

    String MESSAGE_ACTION = "com.ss.android.message";

    String NOTIFY_ACTION = "com.ss.android.message.action.PUSH_SERVICE";

    String KEY_PASSTHROUGH_DATA = "passthrough_data";

    String PASS_DATA = "pass_data";

    String SOURCE_APP_NAME = "source_app_name";

    String REPORT_EVENTS = "/cloudpush/promotion/keep_alive/";

    String CLIENT_TIME = "client_time";

    String ALLOW_START_OTHERS_PROCESS = "allow_start_others_process";

    String IS_NEED_ISOLATION = "isolation";

    String IS_FIRST_PROCESS = "is_first_process";

    String CALLBACK_PROCESS = "callback_process";

    String IS_FROM_MAIN_PROCESS = "is_from_main_process";

    String ENABLE_CONTROL_RISK = "enable_control_risk";

    String WAKE_UP_LOG = "wake_up_log";

    int LOCAL_PUSH_SENDER = 2;

    /**
     * Triggers for starting an activity: 0 ignore, 1 page jump, 2 app foreground.
     */
    int ACTIVITY_START_TRIGGER_IGNORE = 0;

    int ACTIVITY_START_TRIGGER_PAGE_JUMP = 1;

    int ACTIVITY_START_TRIGGER_APP_FOREGROUND = 2;

    /**
     * 对外提供的activity组件是静态或动态
     */
    String ACTIVITY_TYPE_STATIC = "static";
    String ACTIVITY_TYPE_DYNAMIC = "dynamic";

    String NEED_REQUEST_IF_SDK_LIST_IS_EMPTY = "need_request_if_sdk_list_is_empty";
    //是否提高进程adj
    String NEED_IMPROVE_PROCESS_ADJ = "need_improve_process_adj";
    String PULL_AID_AND_DIDS = "pull_aid_and_dids";
    /**
     * Delay between the bind and start steps on a service, in milliseconds.
     */
    long BIND_SERVICE_AND_START_SERVICE_DELAY_IN_MILLISECOND = 100;
    //表示允许唤醒的最小时间间隔,单位秒
    int MIN_DELAY_TIME_IN_SECOND = 30;
    /**
     * Delay between the getType and query steps on a provider, in milliseconds.
     */
    long GET_TYPE_AND_QUERY_PROVIDER_DELAY_IN_MILLISECOND = 100;
    //waking main process and push delay
    long WAKE_UP_MAIN_PROCESS_AND_PUSH_DELAY_IN_MILLISECOND = 10000;
    String TO_WAKEUP_COMPONENTS_COUNT = "to_wakeup_components_count";
    // 是否需要收集到真实集合
    String NEED_COLLECT_REAL_SDK_SET = "need_collect_real_sdk_set";
    // 不上报terminal事件的开关
    String DISABLE_REPORT_TERMINATE_EVENT = "not_report_terminate_event";
    String SESSION_ID = "session_id";
    //客户端时间戳
    String MAIN_PROVIDER_QUERY_TIMESTAMP = "main_provider_query_timestamp";
    String MAIN_PROVIDER_GET_TYPE_TIMESTAMP = "main_provider_get_type_timestamp";
    String MAIN_PROVIDER_ON_CREATE_TIMESTAMP = "main_provider_on_create_timestamp";

    String XM_FG_SERVICE_SUFFIX = "XmFgService";
    // Xm startService hook Option
    String XM_START_SERVICE_HOOK = "xm_start_service_hook";
    String ENABLE_ALLIANCE_WAKEUP = "alliance_sdk_enable_wakeup";
    /**
     * Delay before a wakeup is treated as a real success: 10 * 1000L gives 10000 ms. The long
     * suffix keeps the arithmetic in long.
     */
    long REAL_SUCCESS_DELAY_IN_MILLISECOND = 10 * 1000L;
    String MULTI_PROCESS_LOCAL_SP_NAME = "multi_process_alliance_sp_local";
}
