/*
 * Holds the string keys under which monitoring settings are looked up: section names such as
 * general, performance_modules, exception, network, image and tracing, and the option names read
 * inside them. Every field of an interface is implicitly public, static and final, and each one
 * here is a compile-time String constant, so its value is copied into every class that reads it;
 * changing a value takes effect in those classes only once they are recompiled. Several constants
 * hold the same string, so they compare equal and only their names tell them apart.
 */
package com.bytedance.apm.constant;

/**
 * Declares no methods, so a class that implements it gains nothing but unqualified access to every
 * key.
 */
public interface SlardarSettingsConsts {

    //general 全局配置
    String BASE_MEMORY_STORE_CACHE_MAX_COUNT = "memory_store_cache_max_count";
    /**
     * The _kb, _mb, _seconds and _days endings are part of the key strings themselves, so a lookup
     * must use the whole string as written here.
     */
    String BASE_KEY_MORE_CHANNEL_STOP_INTERVAL = "more_channel_stop_interval";
    String BASE_KEY_ONCE_MAX_COUNT = "once_max_count";
    String BASE_KEY_ONCE_MAX_SIZE_KB = "once_max_size_kb";
    String BASE_KEY_REPORT_FAIL_BASE_TIME = "report_fail_base_time";
    String BASE_KEY_MAX_RETRY_COUNT = "max_retry_count";//一条数据的最大重试次数
    String BASE_KEY_LOG_SEND_SWITCH = "log_send_switch";
    String BASE_KEY_LOG_REMOVE_SWITCH = "log_remove_switch";
    String BASE_KEY_ALLOW_SERVICE_NAME = "allow_service_name";
    String BASE_KEY_ALLOW_LOG_TYPE = "allow_log_type";
    String BASE_KEY_ALLOW_METRIC_TYPE = "allow_metric_type";
    String MAX_PROCESS_USAGE = "max_process_usage";
    String BASE_KEY_BASE_POLLING_INTERVAL_SECONDS = "base_polling_interval_seconds";

    //cpu 规则
    String MAX_STAT_USE_SPEED = "max_stat_use_speed";
    /**
     * The name and the string differ: a lookup through INSTANT_RATE_ENABLED reads the key
     * enable_cpu_v2.
     */
    String INSTANT_RATE_ENABLED = "enable_cpu_v2";
    String ENABLE_SALVAGE_LOG = "enable_salvage_log";//全量采样抢救日志开关

    String MAIN_THREAD_COLLECT_ENABLED = "main_thread_collect_enabled";
    String ENABLE_ACTIVE_UPLOAD_ALOG = "enable_active_upload_alog";
    /**
     * The name and the string differ: this constant reads the key enable_alog_save_unsamplelog.
     */
    String ENABLE_ACTIVE_UNSAMPLE_ALOG = "enable_alog_save_unsamplelog";
    String ENABLE_MONITOR_APM6 = "apm6_switch";

    /**
     * The PERF_KEY_ prefix covers both short module names such as ui, smooth, memory, fd and
     * battery and option names such as monitor_interval, so only the string shows which kind a
     * constant is.
     */
    String PERF_KEY_UI = "ui";
    String PERF_KEY_SMOOTH = "smooth";
    String PERF_KEY_START = "start";
    String PERF_KEY_MONITOR_INTERVAL = "monitor_interval";
    String PERF_FPS_DROP = "fps_drop";
    String PERF_KEY_PAGE_LOAD = "page_load";
    String PERF_KEY_START_TRACE = "start_trace";
    String PERF_KEY_PAGE_LOAD_TRACE = "page_load_trace";
    String PERF_KEY_MEMORY = "memory";
    String PERF_KEY_FD = "fd";
    String PERF_KEY_BATTERY = "battery";

    String PERF_KEY_DISK = "disk";
    String PERF_KEY_DISK_DUMP_SWITCH = "dump_switch";

    String PERF_KEY_THREAD = "thread";
    /**
     * The name says INTERVAL, but the key it reads is thread_count_threshold.
     */
    String PERF_KEY_THREAD_COUNT_INTERVAL = "thread_count_threshold";
    String PERF_KEY_ENABLE_COLLECT = "enable_collect";
    String PERF_KEY_ENABLE_THREAD_COLLECT = "enable_thread_collect";

    String PERF_KEY_TRAFFIC = "traffic";
    String PERF_KEY_CPU = "cpu";
    /**
     * enable_upload is also the value of SETTING_ENABLE_UPLOAD, SETTING_EXCEPTION_ENABLE_UPLOAD
     * and PERF_BATTERY_ENABLE_UPLOAD; all four are equal strings, so using one in place of another
     * changes no lookup.
     */
    String PERF_KEY_ENABLE_UPLOAD = "enable_upload";
    String PERF_KEY_PERF_DATA_COLLECT = "enable_perf_data_collect";
    String PERF_KEY_LOCK_DATA_COLLECT = "enable_lock_data_collect";
    String PERF_KEY_LONG_SLEEP_DATA_COLLECT = "enable_long_sleep_data_collect";
    String PERF_KEY_COLLECT_INTERVAL = "collect_interval";

    /**
     * The value exception here equals PERF_CPU_EXCEPTION, so a string alone cannot show whether a
     * lookup used the section constant or the CPU one.
     */
    String SETTING_GENERAL = "general";
    String SETTING_PERFORMANCE_MODULES = "performance_modules";
    String SETTING_EXCEPTION = "exception";
    String SETTING_IMAGE = "image";
    String SETTING_NETWORK = "network";
    String SETTING_NETWORK_IMAGE_MODULES = "network_image_modules";
    String SETTING_TRACING = "tracing";
    String SETTING_GENERAL_API = "slardar_api_settings";
    String SETTING_GENERAL_CLEANUP = "cleanup";

    /**
     * Going by name prefix, the three keys after this one belong with report_setting and
     * fetch_setting_interval belongs with fetch_setting.
     */
    String SETTING_GENERAL_API_REPORT = "report_setting";
    String SETTING_GENERAL_API_REPORT_UOLOADING_INTERVAL = "uploading_interval";
    /**
     * The background interval has its own full key; it is written out here and not built from
     * uploading_interval at runtime.
     */
    String SETTING_GENERAL_API_REPORT_BG_UOLOADING_INTERVAL = "uploading_interval_background";
    String SETTING_GENERAL_API_REPORT_HOSTS = "hosts";
    String SETTING_GENERAL_API_REPORT_ENCRYPT = "enable_encrypt";

    String SETTING_GENERAL_API_FETCH = "fetch_setting";
    String SETTING_GENERAL_API_FETCH_INTERVAL = "fetch_setting_interval";

    //crash异常收集配置
    String SETTING_ENABLE_UPLOAD = "enable_upload";
    String SETTING_ENABLE_BASE_API_ALL ="enable_base_api_all";

    //network 规则
    String SETTING_NET_ENABLE_HOOK_NET_SAMPLE="enable_trace_log";
    /**
     * The upload switches for all API calls and for failed API calls use separate keys, and the
     * allow and block lists use separate keys, so each one is read on its own.
     */
    String SETTING_NET_ENABLE_API_ALL_UPLOAD="enable_api_all_upload";
    String SETTING_NET_ENABLE_API_ERROR_UPLOAD="enable_api_error_upload";
    String SETTING_NET_API_ALLOW_LIST="api_allow_list";
    String SETTING_NET_API_BLOCK_LIST="api_block_list";
    String SETTING_CUSTOM_EVENT = "custom_event_settings";
    String KEY_QUERY_MINOR_VERSION = "minor_version";
    String SETTING_ENABLE_CANCEL_ERROR_REPORT = "enable_cancel_error_report";

    /**
     * The name says CUSTOM_EVENT, but the key it reads is exception_modules.
     */
    String SETTING_EXCEPTION_CUSTOM_EVENT = "exception_modules";
    String SETTING_EXCEPTION_ENABLE_UPLOAD = "enable_upload";

    //图片监控规则
    String SETTING_IMAGE_SLA_SWITCH = "image_sla_switch";
    String SETTING_IMAGE_ALLOW_LIST = "image_allow_list";
    String SETTING_IMAGE_SAMPLE_INTERVAL = "image_sample_interval";

    //tracing开启规则
    String SETTING_TRACING_ALLOW_LIST= "allow_service_list";
    String SETTING_TRACING_ENABLE= "enable_open";
    String SETTING_TRACING_ERROR_LIST= "allow_error_list";


    //performance 下各个模块的独有配置===========
    String PERF_MEM_SAMPLE_SERVICE = "memory";
    /**
     * The memory metric key mem_monitor is a different string from every SERVICE key in this
     * group.
     */
    String PERF_MEM_SAMPLE_METRIC = "mem_monitor";

    /**
     * Each SERVICE constant in this group equals an earlier PERF_KEY_ constant: cpu equals
     * PERF_KEY_CPU, and the traffic, disk and memory ones equal PERF_KEY_TRAFFIC, PERF_KEY_DISK
     * and PERF_KEY_MEMORY.
     */
    String PERF_CPU_SAMPLE_SERVICE = "cpu";
    String PERF_CPU_SAMPLE_METRIC = "cpu_monitor";
    String PERF_CPU_EXCEPTION = "exception";
    String PERF_BACK_MINUTE_LIMIT = "back_minute_limit";
    String PERF_FRONT_MINUTE_LIMIT = "front_minute_limit";

    String PERF_TRAFFIC_SAMPLE_SERVICE = "traffic";
    String PERF_TRAFFIC_SAMPLE_METRIC = "traffic_monitor";
    /**
     * The 10_MINUTES part appears only in these two constant names; the keys are
     * exception_threshold_bg_mb and exception_threshold_mb.
     */
    String PERF_TRAFFIC_EXCEPTION_THRESHOLD_10_MINUTES_BG_MB = "exception_threshold_bg_mb";
    String PERF_TRAFFIC_EXCEPTION_THRESHOLD_10_MINUTES_MB = "exception_threshold_mb";
    String PERF_TRAFFIC_ABNORMAL_BG_TRAFFIC = "abnormal_bg_traffic";
    /**
     * The mobile background key is a separate string from abnormal_bg_traffic, so each is read on
     * its own.
     */
    String PERF_MOBILE_TRAFFIC_ABNORMAL_BG_TRAFFIC = "abnormal_bg_mobile_traffic";
    String PERF_TRAFFIC_ABNORMAL_SWITCH = "abnormal_switch";

    String PERF_DISK_SAMPLE_SERVICE = "disk";
    /**
     * storageUsed is in camel case, unlike the snake_case keys around it, and String equality in
     * Java is case-sensitive.
     */
    String PERF_DISK_SAMPLE_METRIC = "storageUsed";

    /**
     * The name says UNIVERSAL_VALUE, but the keys it and the next constant read are
     * traffic_monitor_warn_threshold and its _mobile variant.
     */
    String PERF_UNIVERSAL_VALUE = "traffic_monitor_warn_threshold";
    String PERF_UNIVERSAL_VALUE_MOBILE = "traffic_monitor_warn_threshold_mobile";

    String ALL_PROCESSES_SAMPLE_ENABLED = "all_processes_sample_enabled"; //是否采集所有进程的指标

    //电池电量监控
    String PERF_BATTERY_ENABLE_UPLOAD = "enable_upload";
    String PERF_BATTERY_REPORT_INTERVAL = "battery_report_interval";
    String PERF_BATTERY_EXCEPTION = "exception_enable_upload";
    String PERF_BATTERY_RECORD_INTERVAL = "battery_record_interval";
    /**
     * The value support_max_api_level has no battery prefix of its own.
     */
    String PERF_BATTERY_SUPPORT_MAX_API_LEVEL = "support_max_api_level";
    String PERF_BATTERY_CPU_MONITOR_CONFIG = "cpu_monitor_config";
    String PERF_BATTERY_ENERGY_ENABLE_UPLOAD = "energy_enable";
    /**
     * The energy upload interval and the energy sample interval use two separate keys.
     */
    String PERF_BATTERY_ENERGY_UPLOAD_INTERVAL = "battery_energy_upload_interval";
    String PERF_BATTERY_ENERGY_SAMPLE_INTERVAL = "battery_energy_sample_interval";

    //电池电量规则下发
    String PERF_BATTERY_TRACE_ENABLE = "trace_enable";
    String PERF_BATTERY_SCENE_BLACK_LIST = "scene_black_list";
    String PERF_BATTERY_NET_ALL_INTERFACE_ENABLE = "battery_net_for_all_interface_enable";

    //内存上报详情
    String PERF_MEMORY_OBJECT_MONITOR = "memory_object_monitor";
    String PERF_MEMORY_REACHTOP_RATE = "reach_top_memory_rate";
    /**
     * The name and the string order their words differently; the key is
     * memory_reachtop_check_interval.
     */
    String PERF_MEMORY_REACHTOP_INTERVAL = "memory_reachtop_check_interval";


    //fd
    String PERF_FD_KEY_COUNT_THRESHOLD ="fd_count_threshold";

    //batter temperature
    String PERF_KEY_BATTERY_TEMPERATURE_UPLOAD_INTERVAL="temperature_upload_interval";
    String PERF_KEY_BATTERY_TEMPERATURE_ENABLE_UPLOAD="temperature_enable_upload";

    //traffic
    String PERF_TRAFFIC_ALOG_RECORD_THRESHOLD_KB="alog_record_threshold";
    String PERF_TRAFFIC_CAUSE_ANALYSIS_ENABLE="cause_analysis";
    String PERF_TRAFFIC_EXCEPTION_LARGE_USAGE_THRESHOLD_MB="large_usage_threshold_mb";
    String PERF_TRAFFIC_EXCEPTION_HIGH_FREQ_THRESHOLD="high_freq_threshold";
    /**
     * record_usage_kb keeps its unit in the string, while alog_record_threshold above has its KB
     * unit only in the constant name.
     */
    String PERF_TRAFFIC_RECORD_USAGE_THRESHOLD_KB="record_usage_kb";

    //disk
    String PERF_DISK_KEY_DUMP_THRESHOLD ="dump_threshold";
    String PERF_DISK_KEY_DUMP_TOP_COUNT ="dump_top_count";

    //disk2
    String PERF_DISK_KEY_ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";
    /**
     * The paths keys are separate strings for compliance, ignored and custom paths, each read on
     * its own.
     */
    String PERF_DISK_KEY_COMPLIANCE_RELATIVE_PATHS = "compliance_relative_paths";
    String PERF_DISK_KEY_IGNORED_RELATIVE_PATHS = "ignored_relative_paths";
    String PERF_DISK_KEY_DISK_CUSTOMED_PATHS = "disk_customed_paths";
    String PERF_DISK_KEY_EXCEPTION_SINK = "exception_disk";
    String PERF_DISK_KEY_OUTDATED_DAYS = "outdated_days";

    //cpu线程监控配置相关
    String PERF_KEY_CPU_MONITOR_ENABLE = "cpu_monitor_enable";
    String PERF_KEY_CPU_MONITOR_THREAD_COUNT = "cpu_monitor_thread_count";
    String PERF_KEY_CPU_MONITOR_FRONT_VALID_DURATION = "cpu_monitor_front_valid_duration";
    /**
     * The name has VALID_DURATION, but the key is cpu_monitor_background_duration, without the
     * word valid found in the front key above.
     */
    String PERF_KEY_CPU_MONITOR_BACKGROUND_VALID_DURATION = "cpu_monitor_background_duration";
    String PERF_KEY_CPU_MONITOR_FUNCTION_FRONT_THRESHOLD = "cpu_monitor_function_front_threshold";
    String PERF_KEY_CPU_MONITOR_FUNCTION_BACKGROUND_THRESHOLD = "cpu_monitor_function_background_threshold";
    String PERF_KEY_CPU_MONITOR_THREAD_FRONT_CAPTURE_PERIOD = "cpu_monitor_thread_front_capture_period";
    String PERF_KEY_CPU_MONITOR_THREAD_BACKGROUND_CAPTURE_PERIOD = "cpu_monitor_thread_background_capture_period";

    //smooth相关配置
    String PERF_SMOOTH_BLOCK_THRESHOLD = "block_threshold";
    String PERF_SMOOTH_BLOCK_MONITOR_MODE = "block_monitor_mode";
    String PERF_SMOOTH_BLOCK_ENABLE_UPLOAD = "block_enable_upload";
    String PERF_SMOOTH_BLOCK_DUMP_STACK = "block_dump_stack_enable";
    String PERF_SMOOTH_SERIOUS_BLOCK_THRESHOLD = "serious_block_threshold";
    String PERF_SMOOTH_SERIOUS_BLOCK_ENABLE_UPLOAD = "serious_block_enable_upload";
    String PERF_SMOOTH_SCENE_ENABLE_UPLOAD = "scene_enable_upload";
    String PERF_SMOOTH_SLOW_METHOD_ENABLE_UPLOAD = "slow_method_enable_upload";
    String PERF_SMOOTH_DROP_ENABLE_UPLOAD = "drop_enable_upload";
    /**
     * The _MS unit is only in the names of this constant and the next one; their keys are
     * drop_threshold and drop_block_threshold.
     */
    String PERF_SMOOTH_DROP_THRESHOLD_MS = "drop_threshold";
    String PERF_SMOOTH_DROP_BLOCK_THRESHOLD_MS = "drop_block_threshold";
    String PERF_SMOOTH_STACK_SAMPLING = "enable_stack_sampling";
    String PERF_SMOOTH_ENABLE_GFX_MONITOR = "enable_gfx_monitor";
    /**
     * The drop stack and slow method switches here and PERF_DROP_FRAME_REPORT_STACK_SWITCH below
     * are three different strings.
     */
    String PERF_SMOOTH_DROP_UPLOAD_STACK_SWITCH = "drop_upload_stack_switch";
    String PERF_SMOOTH_DROP_SLOW_METHOD_SWITCH = "drop_slow_method_switch";

    //drop frame
    String PERF_DROP_FRAME_REPORT_STACK_SWITCH = "drop_frame_report_stack_switch";
    /**
     * The _MS unit is only in the name; the key is drop_frame_block_threshold.
     */
    String PERF_DROP_FRAME_BLOCK_THRESHOLD_MS = "drop_frame_block_threshold";

    //ATRACE
    String PERF_ATRACE_TAG = "atrace_tag";

    // nlogocat (new logcat)
    String LOG_MAX_SIZE_MB = "log_max_size_mb";
    String LOG_RESERVE_DAYS = "log_reserve_days";
    String LOCAL_MONITOR_MIN_FREE_DISK_MB = "local_monitor_min_free_disk_mb";
    String LOCAL_MONITOR_SWITCH = "local_monitor_switch";
    /**
     * The PER_POWER_ names start with PER, not PERF, while their keys all begin with power_.
     */
    String PER_POWER_MONITOR_ENABLE = "power_monitor_enable";
    String PER_POWER_CPU_MONITOR_INTERVAL = "power_cpu_monitor_interval";
    String PER_POWER_BATTERY_MONITOR_INTERVAL = "power_battery_monior_interval";
    String PER_POWER_PROC_CPU_UPLOAD_INTERVAL = "power_proc_cpu_upload_interval";

    String PERF_ENABLE_EXCEPTION_TRAFFIC = "enable_exception_traffic";

    String PERF_ENABLE_CLEAR_MEMORY = "enable_clear_memory";

    String PERF_FPS = "fps";


    //内存不足阈值
    String BASE_KEY_LOW_MEM_THRESHOLD_KB = "low_memory_threshold_kb";

    /**
     * 额外请求头配置
     */
    String EXT_REQUEST_HEADER = "requestHeader";

    /**
     * 额外返回头配置
     */
    String EXT_RESPONSE_HEADER = "responseHeader";

    /**
     * 状态码
     */
    String EXT_SUBSTATUS = "substatus";

    /**
     * The allow-header keys are different strings from requestHeader and responseHeader above, so
     * they are looked up separately.
     */
    String SETTING_REQUEST_ALLOW_HEADER = "request_allow_header";

    String SETTING_RESPONSE_ALLOW_HEADER = "response_allow_header";

    /**
     * 是否开启后台任务
     */
    String BACKGROUND_TASK_ENABLED = "background_task_enabled";

    /**
     * trace开关
     */
    String PERF_TRACE_ENABLE = "enable_trace";
    /**
     * enable_collect_apm6 is a different string from apm6_switch, read through
     * ENABLE_MONITOR_APM6.
     */
    String PERF_APM6_COLLECT_ENABLE = "enable_collect_apm6";

    /**
     * The TYPE_ prefix is used only here; the key is core_exception_monitor.
     */
    String TYPE_ENSURE_MONITOR = "core_exception_monitor";
}
