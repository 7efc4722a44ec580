/*
 * Collects the string keys used as JSON field names in reported monitoring data, covering common
 * device and app fields, block and stack details, start scenes and storage settings. As interface
 * fields, every entry is implicitly public, static and final. Each is a compile-time constant that
 * the compiler copies into the code using it, so a changed value takes effect in callers only once
 * they are recompiled. Several constants share one string value and therefore name the same field.
 */
package com.bytedance.apm.constant;

public interface CommonKey {

    String KEY_SERVICE = "service";

    /**
     * Unlike most keys here, this one and the next use hyphens rather than underscores, so lookups
     * must match that exact form.
     */
    String KEY_SEND_DB_NO = "send-db-number";

    String KEY_STORE_DB_NO = "store-db-number";

    String KEY_DATA = "data";

    String KEY_METRIC = "metric";

    String KEY_CATEGORY = "category";

    /**
     * The leading underscore is part of the key string.
     */
    String KEY_LOG_LEVEL = "_log_level";

    String KEY_STATUS = "status";

    String KEY_TIMESTAMP = "timestamp";

    String KEY_CACHE = "cache";

    String KEY_LOG_TYPE = "log_type";

    String KEY_VERSION_NAME = "version_name";

    String KEY_VERSION_CODE = "version_code";

    String KEY_VERIFY_INFO = "verify_info";

    String KEY_MONITOR_VERSION = "monitor_version";

    String KEY_PLATFORM = "device_platform";

    String KEY_DEVICE_ID = "device_id";

    String KEY_BELONG_FRAME = "belong_frame";

    String KEY_REFRESH_RATE_RESTRICTED = "refresh_rate_restricted";

    String KEY_EXTRA_VALUES = "extra_values";

    String KEY_DEVICE_BRAND = "device_brand";

    String KEY_CHANNEL = "channel";

    String KEY_BLOCK_FRAME = "block_frame";

    String KEY_FPS_TRACER = "fps_tracer";

    String KEY_NET_LOG_TYPE = "net_log_type";

    String KEY_BEFORE_ANR = "before_anr";

    String KEY_DEBUG_VALUES = "debug_values";

    //SDK 上报方式
    String KEY_SDK_REPORT_MODE = "sdk_report_mode";

    String KEY_PROCESS_NAME = "process_name";

    /**
     * Holds the same string as KEY_PROCESS_NAME, so putting both into one JSON object leaves a
     * single entry carrying whichever value was written last.
     */
    String KEY_SEQ_PROCESS_NAME = "process_name";

    String KEY_UPDATE_VERSION_CODE = "update_version_code";

    String KEY_MANIFEST_VERSION_CODE = "manifest_version_code";

    String KEY_SEND = "send";

    String KEY_SESSION_ID = "session_id";

    //启动 ID
    String KEY_START_ID = "sid";

    String KEY_SEQ_NO = "seq_no";

    // 启动场景
    String STATUS_SCENE = "scene";
    /**
     * These three and STATUS_SCENE name start-scene fields; STATUS_SCENE holds the same string as
     * KEY_SCENE below.
     */
    String STATUS_FIRST = "is_first";
    String STATUS_THREAD = "is_main";
    String STATUS_START_MODE = "start_mode";

    String KEY_DROP_RATE = "drop_time_rate";

    String KEY_STACK_COST = "stack_cost";

    String KEY_WITH_STACK_TRACE = "with_stack_trace";

    /**
     * The key actually written is profiler_monitor, which does not follow from the constant's
     * name.
     */
    String KEY_STACK_TRACE = "profiler_monitor";

    String KEY_TRACE_TYPE = "trace_type";

    //是否包含apm数据
    String KEY_WITH_APM_TRACE = "with_apm_trace";

    String KEY_EXTRA_STATUS = "extra_status";

    String KEY_REPORT_FROM = "report_from";

    String KEY_ROM_VERSION = "rom_version";

    /**
     * Same string as STATUS_SCENE, so either constant addresses one field.
     */
    String KEY_SCENE = "scene";
    //最大刷新率
    String KEY_DEVICE_MAX_REFRESH_RATE = "device_max_refresh_rate";

    String KEY_DEVICE_MANUFACTURER = "device_manufacturer";

    String KEY_OS = "os";

    //os_version 系统版本字符串
    String KEY_OS_VERSION = "os_version";

    //前后台标识
    String KEY_IS_FRONT = "is_front";
    String KEY_APP_VERSION = "app_version";
    String KEY_OS_API = "os_api";
    String KEY_DEVICE_MODEL = "device_model";
    String KEY_MESSAGE = "message";
    String KEY_TYPE = "type";
    String KEY_STACK = "stack";
    String KEY_START_TIME = "start_time";
    String KEY_PHONE_STARTUP_TIME = "phone_startup_time";
    String KEY_END_TIME = "end_time";
    String KEY_HIT_RULES = "hit_rules";
    String KEY_FILTER = "filters";
    /**
     * Same value as KEY_FILTER, so both refer to one field named filters.
     */
    String KEY_FILTERS = "filters";
    String KEY_REFRESH_RATE = "refresh_rate";
    String KEY_PACKAGE = "package";
    String KEY_VALUE = "value";

    //上一页面信息
    String KEY_LAST_SCENE = "last_scene";

    //标记是否处于前台
    String KEY_FRONT = "front";

    /**
     * Lacks the KEY_ prefix used elsewhere but is a key string like the rest.
     */
    String OUTSIDE_MAX_SIZE_MB_TODAY = "max_size_mb_today";

    String KEY_CUSTOM = "custom";

    String KEY_AB_TEST_VERSION = "ab_version";

    String KEY_NET_TYPE = "network_type";

    String KEY_STACK1 = "stack1";
    String KEY_STACK2 = "stack2";

    String KEY_CRASH_SECTION = "crash_section";
    String KEY_CRASH_TIME = "crash_time";
    String KEY_IS_MAIN_PROCESS = "is_main_process";

    String KEY_IGNORE_STACK = "ignore_stack";

    String KEY_BELONG_DUMP = "belong_dump";

    String KEY_BELONG_POLL_ONCE = "belong_poll_once";

    /**
     * The serious-block key is sbuuid and the block key buuid, so the two strings differ only by
     * their first letter.
     */
    String KEY_SERIOUS_BLOCK_UUID = "sbuuid";
    String KEY_BLOCK_UUID = "buuid";

    String KEY_RELEASE_BUILD = "release_build";

    String KEY_IS_CHARGING = "is_charging";

    String KEY_BLOCK_DURATION = "block_duration";

    String KEY_BLOCK_INPUT = "block_input";

    String KEY_BLOCK_MESSAGE = "block_message";

    String KEY_BLOCK_CPU_INFO = "block_cpu_info";
    String KEY_BLOCK_LOOPER_INFO = "block_looper_info";

    String KEY_BLOCK_MEMORY_INFO = "block_memory_info";

    String KEY_BLOCK_STACK_TYPE = "block_stack_type";

    String KEY_BLOCK_ERROR_INFO = "block_error_info";

    String KEY_EVIL_METHOD = "evil_method";
    String KEY_WITH_EVIL_METHOD = "with_evil_method";
    String KEY_SERIOUS_STACK_COINCIDE = "serious_stack_coincide";
    String KEY_REPORT_SCENE = "report_scene";

    String KEY_SP_FS_CHECK_TIME = "sp_fs_check_time";
    String KEY_SP_FILE_SYSTEM = "sp_fs_type";
    String KEY_SP_CPU_MODEL = "sp_cpu_model";
    String KEY_SP_CPU_CORE_NUM = "sp_cpu_core_num";
    String KEY_SP_MALLOC_IMPL = "sp_malloc_impl";

    String KEY_NET_TYPE_CODE = "network_type_code";

    String KEY_REGION = "region";

    String KEY_AID = "aid";


}
