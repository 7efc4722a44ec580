/*
 * Keeps the relative locations, all under one work directory (default "npth"), where crash logs,
 * config files, native libraries and tracking data are stored. The paths are mutable static
 * strings built by prefixing the work path at class load. setEngWorkPath swaps in a new work path
 * and rebuilds them, so it should be called before any code reads and keeps a path.
 */
package com.bytedance.crash.constants;

import android.text.TextUtils;

import com.bytedance.crash.util.NpthLog;

public class FilePath {
    /**
     * Initialized first in textual order, so every path below is built from this value at class
     * load.
     */
    public static String WORK_PATH = "npth";

    public static String RUNTIME_CONTEXT_DIR = WORK_PATH + "/RuntimeContext/";

    public static String JAVA_CRASH_LOG_DIR = WORK_PATH + "/CrashLogJava";

    public static String SIMPLE_CRASH_LOG_DIR = WORK_PATH + "/CrashLogSimple";

    public static String NATIVE_CRASH_LOG_DIR = WORK_PATH + "/CrashLogNative";

    /**
     * Being final, this path is fixed at class load and is not rebuilt by setEngWorkPath, so it
     * keeps the default work path.
     */
    public static final String ANR_LOG_DIR = WORK_PATH + "/procanr";

    public static String EXTERNAL_FILE_LOG_DIR = WORK_PATH + "/CrashCommonLog";

    public static String ALOG_CRASH_LOG_DIR = WORK_PATH + "/alogCrash";

    public static String CRASH_TIMES_DIR = WORK_PATH + "/issueCrashTimes";

    public static String AVAILABLE_CHECK_DIR = WORK_PATH + "/availableCheck";

    public static String KILL_HISTORY_DIR = WORK_PATH + "/killHistory";

    public static String MONITOR_LOG_DIR = WORK_PATH + "/monitorLog";

    public static String CRASH_COMMAND_FOLDER = WORK_PATH + "/crashCommand";

    public static String ASAN_LOG_DIR = WORK_PATH + "/asan";

    /**
     * Unlike most paths, this one and NATIVE_ROOT begin with a slash.
     */
    public static String NPTH_LIB_DIR = "/" + WORK_PATH + "/selflib/";

    public static String NATIVE_ROOT = "/" + WORK_PATH;

    public static String PROCESS_TRACK_PATH = WORK_PATH + "/ProcessTrack/";

    /**
     * Resolves to the same path as CONFIG_FILE.
     */
    public static String CONFIG_CRASH = WORK_PATH + "/configCrash/configFile";

    public static String CONFIG_NETWORK_STATE = WORK_PATH + "/configCrash/networkState";

    public static String CONFIG_INVALID = WORK_PATH + "/configCrash/configInvalid";

    public static String CONFIG_FILE = WORK_PATH + "/configCrash/configFile";

    public static String CONFIG_NATIVE = WORK_PATH + "/configCrash/configNative";

    public static String OLD_CONFIG_FILE = WORK_PATH + "/configCrash/oldConfigFile";

    public static String CONFIG_DIR = WORK_PATH + "/configCrash/";

    public static String HAS_SIGNAL_ANR = WORK_PATH + "/has_anr_signal_";

    public static String KEY_EVENT_RECORD = WORK_PATH + "/configCrash/keyEvents";

    /**
     * Replaces the work path and recomputes every non-final path from it. A null or empty path
     * leaves all values untouched. For example, setEngWorkPath("eng") makes JAVA_CRASH_LOG_DIR
     * "eng/CrashLogJava" and NPTH_LIB_DIR "/eng/selflib/".
     */
    public static void setEngWorkPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            WORK_PATH = path;
            RUNTIME_CONTEXT_DIR = WORK_PATH + "/RuntimeContext/";
            CONFIG_NETWORK_STATE = WORK_PATH + "/configCrash/networkState";
            JAVA_CRASH_LOG_DIR = WORK_PATH + "/CrashLogJava";
            SIMPLE_CRASH_LOG_DIR = WORK_PATH + "/CrashLogSimple";
            NATIVE_CRASH_LOG_DIR = WORK_PATH + "/CrashLogNative";
            EXTERNAL_FILE_LOG_DIR = WORK_PATH + "/CrashCommonLog";
            ALOG_CRASH_LOG_DIR = WORK_PATH + "/alogCrash";
            CRASH_TIMES_DIR = WORK_PATH + "/issueCrashTimes";
            AVAILABLE_CHECK_DIR = WORK_PATH + "/availableCheck";
            KILL_HISTORY_DIR = WORK_PATH + "/killHistory";
            MONITOR_LOG_DIR = WORK_PATH + "/monitorLog";
            ASAN_LOG_DIR = WORK_PATH + "/asan";
            CRASH_COMMAND_FOLDER = WORK_PATH + "/crashCommand";
            NPTH_LIB_DIR = "/" + WORK_PATH + "/selflib/";
            NATIVE_ROOT = "/" + WORK_PATH;
            PROCESS_TRACK_PATH = WORK_PATH + "/ProcessTrack/";
            CONFIG_CRASH = WORK_PATH + "/configCrash/configFile";
            CONFIG_INVALID = WORK_PATH + "/configCrash/configInvalid";
            CONFIG_FILE = WORK_PATH + "/configCrash/configFile";
            CONFIG_NATIVE = WORK_PATH + "/configCrash/configNative";
            OLD_CONFIG_FILE = WORK_PATH + "/configCrash/oldConfigFile";
            CONFIG_DIR = WORK_PATH + "/configCrash/";
            HAS_SIGNAL_ANR = WORK_PATH + "/has_anr_signal_";
            KEY_EVENT_RECORD = WORK_PATH + "/configCrash/keyEvents";
            // Logged only after a non-empty path has been applied.
            NpthLog.i("setEngWorkPath:" + WORK_PATH);
        }
    }
}
