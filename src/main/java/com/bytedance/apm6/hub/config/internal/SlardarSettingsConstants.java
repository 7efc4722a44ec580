/*
 * Gathers the string keys of the Slardar settings in one place: section names, the disk and memory
 * module names with their shared switch keys, and the disk module's size thresholds, dump counts
 * and path lists.
 */
package com.bytedance.apm6.hub.config.internal;

public interface SlardarSettingsConstants {


    // 性能子SDK(disk/memory)的过滤配置，exception_disk对应异常快速采集配置
    // disk
    String PERF_KEY_DISK = "disk";

    // memory
    String PERF_KEY_MEMORY = "memory";

    /**
     * These four keys carry no disk or memory prefix in their names or values, unlike the disk
     * keys further down.
     */
    String PERF_KEY_ENABLE_COLLECT = "enable_collect";

    String PERF_KEY_ENABLE_UPLOAD = "enable_upload";

    String PERF_KEY_ENABLE_THREAD_COLLECT = "enable_thread_collect";

    String PERF_KEY_MONITOR_INTERVAL = "monitor_interval";

    // 快速采集，内存模块关闭静态采集
    String PERF_MEMORY_CLOSE_COLLECT = "close_memory_collect";

    // 快速采集，采集间隔
    String PERF_KEY_COLLECT_INTERVAL = "collect_interval";

    // disk
    String PERF_DISK_KEY_ABNORMAL_FILE_SIZE = "abnormal_file_size";

    String PERF_DISK_KEY_ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";

    String PERF_DISK_KEY_DUMP_THRESHOLD = "dump_threshold";

    String PERF_DISK_KEY_OUTDATED_DAYS = "outdated_days";

    String PERF_DISK_KEY_DUMP_TOP_COUNT = "dump_top_count";

    String PERF_DISK_KEY_DUMP_TOP_FILE_COUNT = "dump_top_file_count";

    /**
     * The key string drops the word top that the constant name carries, so lookups must use this
     * exact spelling.
     */
    String PERF_DISK_KEY_DUMP_TOP_EXCEPTION_DIR_COUNT = "dump_exception_dir_count";

    String PERF_DISK_KEY_DUMP_OUTDATED_COUNT = "dump_outdated_count";

    String PERF_DISK_KEY_COMPLIANCE_RELATIVE_PATHS = "compliance_relative_paths";

    String PERF_DISK_KEY_IGNORED_RELATIVE_PATHS = "ignored_relative_paths";

    String PERF_KEY_DISK_DUMP_SWITCH = "dump_switch";

    String PERF_DISK_KEY_EXCEPTION_SINK = "exception_disk";

    String PERF_DISK_KEY_DISK_CUSTOMED_PATHS = "disk_customed_paths";

    /**
     * Keys from here on have SETTING names, except KEY_ALLOW_LOG_TYPE, and no module prefix in
     * their values.
     */
    String SETTING_GENERAL = "general";

    String SETTING_GENERAL_CLEANUP = "cleanup";

    String SETTING_PERFORMANCE_MODULES = "performance_modules";

    String SETTING_GENERAL_API = "slardar_api_settings";

    String KEY_ALLOW_LOG_TYPE = "allow_log_type";

    String SETTING_CUSTOM_EVENT = "custom_event_settings";
}
