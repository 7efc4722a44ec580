/*
 * Gathers the string keys and numeric defaults shared by the performance-monitoring code. The
 * dotted keys under "summary." and "art.gc." follow one naming style, and the snake_case report
 * keys follow another. Memory and traffic keys come as matching foreground and background
 * variants. Interface fields are implicitly public static final, so callers read them directly
 * without an instance. Numeric defaults are plain longs or ints whose units appear in their names
 * (MS, MB, DAYS, KB).
 */
package com.bytedance.apm.constant;

public interface PerfConsts {

    /**
     * These keys are matched by their exact text, so changing a string changes which entry is
     * read, not only its label.
     */
    String MEM_SYSTEM = "summary.system";
    String MEM_CODE = "summary.code";
    String MEM_NATIVE_HEAP = "summary.native-heap";
    String MEM_JAVA_HEAP = "summary.java-heap";
    String MEM_STACK = "summary.stack";
    String GRAPHICS_MEM = "summary.graphics";
    String MEM_PRIVATE_OTHER = "summary.private-other";
    String MEM_TOTAL_PSS = "summary.total-pss";
    String MEM_TOTAL_SWAP = "summary.total-swap";

    String PERF_THREAD = "thread_detect";

    String PERF_FD_KEY_DETECT = "fd_detect";

    String PERF_FPS_MEASURE_KEY = "fps";

    /**
     * Each background key has a foreground twin in the next group that differs only by suffix, so
     * a new memory metric needs an entry in both groups.
     */
    String PERF_MEM_TOTAL_PSS_BACKGROUND = "total_pss_background";
    String PERF_MEM_DALVIK_PSS_BACKGROUND = "dalvik_pss_background";
    String PERF_MEM_GRAPHICS_MEM_BACKGROUND = "graphics_background";
    String PERF_MEM_VM_SIZE_BACKGROUND = "vm_size_background";
    String PERF_MEM_TOTAL_JAVA_BACKGROUND = "java_heap_background";
    String PERF_MEM_NATIVE_PSS_BACKGROUND = "native_pss_background";

    String PERF_MEM_TOTAL_PSS_FOREGROUND = "total_pss_foreground";
    String PERF_MEM_DALVIK_PSS_FOREGROUND = "dalvik_pss_foreground";
    String PERF_MEM_GRAPHICS_MEM_FOREGROUND = "graphics_foreground";
    String PERF_MEM_VM_SIZE_FOREGROUND = "vm_size_foreground";
    String PERF_MEM_TOTAL_JAVA_FOREGROUND = "java_heap_foreground";
    String PERF_MEM_NATIVE_PSS_FOREGROUND = "native_pss_foreground";

    /**
     * The used-rate keys append "_used_rate" to the java_heap background and foreground keys.
     */
    String PERF_MEM_TOTAL_JAVA_BACKGROUND_USED_RATE = "java_heap_background_used_rate";
    String PERF_MEM_TOTAL_JAVA_FOREGROUND_USED_RATE = "java_heap_foreground_used_rate";

    String PERF_TRAFFIC_WIFI_TRAFFIC_BACKGROUND = "wifi_traffic_background";
    String PERF_TRAFFIC_MOBILE_TRAFFIC_BACKGROUND = "mobile_traffic_background";
    String PERF_TRAFFIC_WIFI_TRAFFIC_FOREGROUND = "wifi_traffic_foreground";
    String PERF_TRAFFIC_MOBILE_TRAFFIC_FOREGROUND = "mobile_traffic_foreground";

    /**
     * The thresholds are in milliseconds: the serious block interval is twice the ordinary one
     * (5000 = 2 × 2500), and the evil-method threshold of 1000 is below both.
     */
    long DEFAULT_SERIOUS_BLOCK_INTERVAL_MS = 5000;
    long DEFAULT_BLOCK_INTERVAL_MS = 2500;
    long DEFAULT_EVIL_METHOD_THRESHOLD_MS = 1000;

    String PERF_CPU_PROCESS_USAGE = "process_usage";
    String PERF_CPU_STAT_SPEED = "stat_speed";
    String PERF_CPU_APP_USAGE_RATE = "app_usage_rate";
    String PERF_CPU_APP_MAX_USAGE_RATE = "app_max_usage_rate";

    String PERF_APP_STAT_SPEED = "app_stat_speed";
    String PERF_APP_MAX_STAT_SPEED = "app_max_stat_speed";

    /**
     * Every key here starts with "apm_". The *_SIZE and *_RATIO keys pair up for system, SD card
     * and data storage.
     */
    String PERF_KEY_PHYSICAL_MEM = "apm_physical_mem";
    String PERF_KEY_JAVA_HEAP_MAX = "apm_java_heap_max";
    String PERF_KEY_JAVA_HEAP_USED = "apm_java_heap_used";
    String PERF_KEY_HAS_NATIVE_HEAP_SIZE = "apm_native_heap_size";
    String PERF_KEY_HAS_JAVA_HEAP_LEAK = "apm_java_heap_leak";
    String PERF_KEY_SYSTEM_AVAILABLE_SIZE = "apm_sys_avail_size";
    String PERF_KEY_SYSTEM_AVAILABLE_RATIO = "apm_sys_avail_ratio";
    String PERF_KEY_SDCARD_AVAILABLE_SIZE = "apm_sd_avail_size";
    String PERF_KEY_SDCARD_AVAILABLE_RATIO = "apm_sd_avail_ratio";
    String PERF_KEY_DATA_AVAILABLE_SIZE = "apm_data_avail_size";
    String PERF_KEY_DATA_AVAILABLE_RATIO = "apm_data_avail_ratio";
    String PERF_KEY_DEVICE_FS_TYPE = "apm_fs_type";
    String PERF_KEY_IS_DEVICE_64_BIT = "apm_is_device_64";
    String PERF_KEY_IS_APP_64_BIT = "apm_is_app_64";
    String PERF_KEY_MALLOC_IMPL = "apm_malloc_impl";
    String PERF_KEY_EXTERNAL_STORAGE_REMOVABLE = "apm_external_removable";
    String PERF_KEY_CPU_CORE_NUM = "apm_cpu_core_num";
    String PERF_KEY_CPU_MODEL = "apm_cpu_model";

    /**
     * By their suffixes, the size limits are megabytes and the outdate limit is days; the
     * used-size and folder-size limits are equal at 500 MB.
     */
    long DISK_DEFAULT_USED_SIZE_THRESHOLD_MB = 500;
    long DISK_DEFAULT_FOLDER_SIZE_THRESHOLD_MB = 500;
    long DISK_DEFAULT_OUTDATE_THRESHOLD_DAYS = 30;

    long DISK_CHECK_INTERVAL_MS = 86400000L; //1 day
    int DISK_DEFAULT_MAX_REPORT_COUNT = 20;//app目录中文件夹最多统计个数和根目录下文件夹最多统计个数
    int DISK_DEFAULT_OUTDATE_FILESIZE_MIN_KB = 100; //过期文件大小最小指定：100KB
    String DISK_SP_KEY_CHECK_TIME = "check_disk_last_time";

    String PERF_DISK_TOTAL = "total";
    String PERF_DISK_DATA = "data";
    String PERF_DISK_CACHE = "cache";
    String PERF_DISK_ROM_FREE = "rom_free";
    String PERF_DISK_TOP_USAGE = "top_usage";
    String PERF_DISK_DISK_INFO = "disk_info";
    String PERF_DISK_OUTDATED_FILES = "outdated_files";
    String PERF_DISK_EXCEPTION_FOLDERS = "exception_folders";

    /**
     * Per-entry keys for one file or folder. "name" has the same text as
     * SlardarConfigConsts.CONFIG_NAME, so the two cannot be told apart by value.
     */
    String PERF_DISK_FILE_NAME = "name";
    String PERF_DISK_FILE_NUM = "num";
    String PERF_DISK_FILE_SIZE = "size";
    String PERF_DISK_FILE_OUTDATE_INTERVAL = "outdate_interval";

    /**
     * Daily network statistics keys, with a total alongside the wifi and mobile figures.
     */
    String NET_STATS_WIFI_DAY = "net_stats_wifi_day";
    String NET_STATS_MOBILE_DAY = "net_stats_mobile_day";
    String NET_STATS_TOTAL_DAY = "net_stats_total_day";
    //ART GC 统计项
    String ART_GC_GC_TIME = "art.gc.gc-time"; //累计gc耗时
    /**
     * Like the summary keys, these use dotted names. The sampled copies further down carry the
     * same four quantities under snake_case names.
     */
    String ART_GC_BLOCKING_GC_TIME = "art.gc.blocking-gc-time"; //累计阻塞GC耗时
    String ART_GC_GC_COUNT = "art.gc.gc-count"; //累计GC次数
    String ART_GC_BLOCKING_GC_COUNT = "art.gc.blocking-gc-count"; //累计阻塞GC次数

    //采样点时GC统计数据
    String KEY_GC_TIME = "gc_time";
    /**
     * One snake_case key for each art.gc entry above, in the same order: time, blocking time,
     * count, blocking count.
     */
    String KEY_BLOCK_GC_TIME = "block_gc_time";
    String KEY_GC_COUNT = "gc_count";
    String KEY_BLOCK_GC_COUNT = "block_gc_count";

    //内存历史最大值（影响pss、java heap）
    String KEY_REACH_TOP_PSS = "reach_top_pss";
    String KEY_REACH_TOP_JAVA = "reach_top_java";
    /**
     * The value "capacity" does not contain the word "current" that its constant name has, while
     * KEY_CURRENT_GALVANIC maps to "current".
     */
    String KEY_CURRENT_CAPACITY = "capacity";
    //电流值(影响手机续航）
    String KEY_CURRENT_GALVANIC = "current";
    //震动时间片段(影响手机续航）
    String KEY_TIMING_CURRENT = "timing_current";
}
