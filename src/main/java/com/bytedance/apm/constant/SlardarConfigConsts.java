/*
 * Defines the keys, interval limits and result codes used to fetch and store remote monitor
 * configuration, plus bit flags packed into a single int. SETTINGS_CODE distinguishes failure (-1)
 * from a full change, no change and an incremental change. The switch flags each take one bit,
 * from 0x1 to 0x40, so they combine with | and are tested with &. None of them overlaps
 * MONITOR_RUN_MODE_MASK, whose top bit set makes it negative as an int.
 */
package com.bytedance.apm.constant;

public interface SlardarConfigConsts {

    String CONFIG_DATA = "data";
    String CONFIG_ID = "id";
    String CONFIG_NAME = "name";
    String CONFIG_RET = "ret";

    String MONITOR_CONFIG = "monitor_config";

    String MONITOR_CONFIG_FULL_CALCULATE_TIME = "monitor_last_full_calculate_timestamp_v5";
    String MONITOR_CONFIG_CALCULATE_TIME = "monitor_last_calculate_timestamp_v5";
    String MONITOR_CONFIG_REFRESH_TIME = "monitor_configure_refresh_time";

    String MONITOR_NET_CONFIG = "monitor_net_config";

    String MONITOR_NET_CONFIG_ID = "monitor_net_config_id";
    String MONITOR_NET_CONFIG_NAME = "monitor_net_config_name";
    String MONITOR_NET_CONFIG_VERSION = "setting_version";

    int MONITOR_NET_CONFIG_VERSION_V5 = 5;

    /**
     * 600 seconds is half the regular fetch interval of 20 × 60 = 1200 seconds.
     */
    long MIN_FETCH_SETTING_INTERVAL_SECONDS = 600;

    int SETTINGS_CODE_FAIL = -1;
    int SETTINGS_CODE_FULL_MODIFIED = 0;
    int SETTINGS_CODE_NOT_MODIFIED = 1;
    int SETTINGS_CODE_INCREMENT_MODIFIED = 2;

    /**
     * 2 × 60 gives a memory monitor interval of 120 seconds.
     */
    long MEM_MONITOR_INTERVAL_SECONDS = 2 * 60;
    long FETCH_SETTING_INTERVAL_SECONDS = 20 * 60;

    /**
     * 运行模式掩码，占用最高三位
     */
    int MONITOR_RUN_MODE_MASK = 0xE0000000;

    String MONITOR_SWITCH_CONFIG = "monitor_switch_config";
    String MONITOR_SWITCH_CONFIG_FIRST_FLAG = "monitor_switch_config_first_flag";
    String MONITOR_SWITCH_CONFIG_ATRACE_FLAG = "monitor_switch_config_atrace_flag";

    String MONITOR_SWITCH_GPU_LOAD = "monitor_gpu_load";
    String MONITOR_SWITCH_GPU_WINDOW = "monitor_gpu_window";

    /**
     * Bit 0. Each flag after it doubles the previous value, up to STACK_SAMPLING_SWITCH at bit 6.
     */
    int BLOCK_DETACH_SWITCH = 0x00000001;
    /**
     * 是否关闭trace上传
     * <p>
     * trace上传频率控制
     */
    int TRACE_REPORT_SWITCH = 0x00000002;

    int LAUNCH_PERF_DATA_SWITCH = 0x00000004;

    int LAUNCH_LOCK_DATA_SWITCH = 0x00000008;

    /**
     * 长睡眠期间的时间与性能数据
     */
    int LAUNCH_LONG_SLEEP_DATA_SWITCH = 0x00000010;

    /**
     * 长睡眠期间的log数据收集
     */
    int NEED_SALVAGE_LOG_SWITCH = 0x00000020;

    /**
     * 堆栈采样开关
     */
    int STACK_SAMPLING_SWITCH = 0x00000040;

    //Cpu 信息采样周期
    long CPU_COLLECT_INTERVAL = 60;

    //Cpu 信息聚合间隔
    long CPU_AGGREGATE_INTERVAL = 300;
}
