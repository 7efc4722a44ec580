/*
 * Builds and edits one crash report kept as a JSON object, either wrapping an object handed in or
 * starting from an empty one. The factories warpDart, wrapGame and wrapJava fill a fresh body with
 * the crash basics, and the setters and add methods then attach header, filters, custom data,
 * storage, plugin and timing sections. Each method writes into the same mCrashJson, at the root or
 * in the "data" body that getDataJson picks: element 0 of a "data" array, or else the root. The
 * leak checks read per-crash native files keyed by a uuid string, and combineJson merges a second
 * object into an existing one in place.
 */
package com.bytedance.crash.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.mira.NpthMiraApi;
import com.bytedance.crash.nativecrash.NativeCrashFileManager;
import com.bytedance.crash.nativecrash.NativeFileParser;
import com.bytedance.crash.runtime.assembly.ActivityDataManager;
import com.bytedance.crash.util.App;
import com.bytedance.crash.util.HardwareUtils;
import com.bytedance.crash.util.JSONUtils;
import com.bytedance.crash.util.LogPath;
import com.bytedance.crash.util.NativeTools;
import com.bytedance.crash.util.RomUtils;
import com.bytedance.crash.util.Stack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashBody {
    public static final String HEADER = "header";
    public static final String LOGCAT = "logcat";
    public static final String MAPS_SIZE = "maps_size";
    public static final String ACTIVITY_TRACE = "activity_trace";
    public static final String MINI_APP_ID = "miniapp_id";
    private static final String MINI_APP_VERSION = "miniapp_version";
    public static final String CRASH_TYPE = "crash_type";
    public static final String NATIVE_DLG = "native_dlg";
    public static final String TIMESTAMP = "timestamp";
    public static final String CFG_CRASH_TYPE = "config_crash";
    public static final String CRASH_TIME = "crash_time";
    public static final String PROCESS_NAME = "process_name";
    public static final String CRASH_NAME = "crash_name";
    public static final String CRASH_REASON = "crash_reason";
    public static final String CRASH_THREAD_NAME = "crash_thread_name";
    public static final String DATA = "data";
    public static final String MEMORY_SIZE = "memory_size";
    public static final String MEMINFO = "memory_info";
    public static final String ACTIVITY_TRACK = "activity_track";
    public static final String ALL_THREAD_STACKS = "all_thread_stacks";
    public static final String BATTERY = "battery";
    public static final String NATIVE_LOG = "native_log";
    public static final String HAS_CRASH_BEFORE = "crash_after_crash";
    public static final String HAS_NATIVE_BEFORE = "crash_after_native";
    public static final String CRASH_UUID = "crash_uuid";
    public static final String CRASH_TYPE_SIMPLE = "simple";
    public static final String CRASH_TYPE_STEP = "step";
    public static final String IS_FORK_PROCESS = "fork_crash";
    public static final String CRASH_COST = "crash_cost";
    public static final String JAVA_END_TIME = "java_end";
    public static final String SUCCESS_STEP = "succ_step";
    public static final String TOTAL_COST = "total_cost";
    public static final String LIB_UUID = "lib_uuid";
    public static final String LIB_NAME = "lib_name";
    public static final String CRASH_LIB_UUID = "crash_lib_uuid";
    public static final String SIGNAL_LINE = "signal_line";
    public static final String START_PID = "start_pid";
    public static final String ALIVE_PIDS = "alive_pids";
    public static final String FINISH_ACTIVITIES = "finish_activities";
    public static final String ALIVE_ACTIVITIES = "alive_activities";
    public static final String LAST_CREATE_ACTIVITY = "last_create_activity";
    public static final String LAST_START_ACTIVITY = "last_start_activity";
    public static final String LAST_RESUME_ACTIVITY = "last_resume_activity";
    public static final String LAST_PAUSE_ACTIVITY = "last_pause_activity";
    public static final String LAST_STOP_ACTIVITY = "last_stop_activity";
    public static final String APP_START_TIME = "app_start_time";
    public static final String APP_START_TIME_READABLE = "app_start_time_readable";
    public static final String APP_START_UP_TIME = "app_start_up_time";
    public static final String RUNNING_TASKS = "running_tasks";
    public static final String REPACK_TIME = "repack_time";
    public static final String HAS_MINI_DUMP = "has_minidump";
    public static final String HAS_DUMP = "has_dump";
    public static final String IS_DART = "is_dart";
    public static final String START_TIME = "start_time";
    public static final String START_UUID = "start_uuid";
    public static final String HAS_ASAN = "has_asan";
    public static final String KEY_JAVA_DATA = "java_data";
    public static final String IS_NATIVE_CRASH = "is_native_crash";
    public static final String UPLOAD_SCENE = "upload_scene";
    public static final String UPLOAD_SCENE_START = "launch_scan";
    public static final String UPLOAD_SCENE_NEW_PROCESS = "new_process";
    public static final String UPLOAD_SCENE_DIRECT = "direct";
    public static final String UPLOAD_SCENE_SIMPLE = "simple_crash";
    public static final String ANR_TIMESTAMP = "anr_timestamp";
    public static final String FROM_CUSTOM = "from_custom";
    public static final String START_CRASH = "start_crash";
    public static final String PID = "pid";
    public static final String TID = "tid";
    public static final String IS_ROOT = "is_root";
    public static final String IS_64_RUNTIME = "is_64_runtime";
    public static final String IS_64_DEVICES = "is_64_devices";
    public static final String IS_X86_DEVICES = "is_x86_devices";
    public static final String IS_OOM = "isOOM";
    public static final String IS_JAVA = "isJava";
    public static final String HAS_GWP_ASAN = "has_gwpasan";
    public static final String IS_NO_SPACE = "no_space";
    public static final String HAS_CORE_DUMP_CONFIG = "has_coredump_config";
    public static final String HAVE_CORE_DUMP = "may_have_core_dump";
    public static final String IS_BACKGROUND = "is_background";
    public static final String LAUNCH_MODE = "launch_mode";
    public static final String LAUNCH_TIME = "launch_time";
    public static final String LAUNCH_DID = "launch_did";
    public static final String COMMIT_ID = "commit_id";
    public static final String BUSINESS = "business";
    public static final String REMOTE_PROCESS = "remote_process";
    public static final String PLUGIN_INFO = "plugin_info";
    public static final String PATCH_INFO = "patch_info";
    private static final String PACKAGE_NAME = "package_name";
    private static final String VERSION_CODE = "version_code";
    private static final String SDK_INFO = "sdk_info";
    public static final String EVENT_TYPE = "event_type";
    public static final String JENKINS_JOB_ID = "jenkins_job_id";
    public static final String EXIT_INFO = "exit_info";
    public static final String HAS_EXIT_INFO = "has_exit_info";
    public static final String HAS_KILL_INFO = "has_kill_info";
    public static final String STORAGE = "storage";
    public static final String HAS_JAVA_STACK = "has_java_stack";
    public static final String NATIVE_LIB_BUILD_ID = "native_library_build_id";
    public static final String CUSTOM = "custom";
    public static final String MAIN_PROCESS = "main_process";
    public static final String MIRA_INIT = "mira_init";
    public static final String ALOG_INITED = "alog_inited";
    public static final String ALOG_DIR = "alogDir";
    public static final String STACK = "stack";
    public static final String FILTERS = "filters";
    public static final String VMMEM_RANGE = "vmsize_range";
    public static final String STACK_MD5 = "crash_md5";
    public static final String DETECTED_FD_LEAK = "detected_fd_leak";
    public static final String FD_LEAK = "fd_leak";
    public static final String FD_LEAK_REASON = "fd_leak_reason";
    public static final String FD_COUNT = "fd_count";
    public static final String MEMORY_LEAK = "memory_leak";
    public static final String RESIDENT_SET_SIZE = "rss";
    public static final String JAVA_HEAP_LEAK = "java_heap_leak";
    public static final String JAVA_HEAP_USAGE = "java_heap_usage";
    public static final String THEADS_LEAK = "threads_leak";
    public static final String THEADS_COUNT = "threads_count";
    public static final String NATIVE_HEAP_LEAK = "native_heap_leak";
    public static final String NATIVE_HEAP_LEAK_300M = "native_heap_leak_300M";
    public static final String NATIVE_HEAP_LEAK_500M = "native_heap_leak_500M";
    public static final String NATIVE_HEAP_LEAK_800M = "native_heap_leak_800M";
    public static final String CORE_DUMP_EXEC_STATE = "coredump_status";
    public static final String CORE_DUMP_NETWORK = "coredump_network_type";
    public static final String CORE_DUMP_MODE = "coredump_mode";
    public static final String CORE_DUMP_SIZE_RANGE = "coredump_size_range";
    public static final String CORE_DUMP_ZIP_SIEZ = "coredump_zip_size";
    public static final String CORE_DUMP_REAL_SIEZ = "coredump_real_size";
    public static final String CORE_DUMP_BYTEST = "coredump_bytest";
    public static final String CORE_DUMP_TIME = "coredump_time_spent";
    public static final String CORE_DUMP_DELETE = "coredump_delete";
    public static final String CORE_DUMP_CFG_UPDATE = "coredump_cfg_update";
    public static final String CORE_DUMP_UUID = "core_dump_uuid";
    public static final String CORE_DUMP_VER = "coredump_ver";
    public static final String CORE_DUMP_CFG_VALID = "coredump_send_cfg_valid";
    public static final String NATIVE_OOM_REASON = "native_oom_reason";
    public static final String FEATURES_NUM = "features_num";
    public static final String FEATURES_STR = "features_str";
    public static final String HAS_ASAN_FILE = "has_asan_file";
    private static final String SESSION_ID = "session_id";
    public static final String CUSTOM_LONG = "custom_long";
    /**
     * Used by isThreadLeak, which reports a leak only when the count is strictly above this value.
     */
    private static final int TOTAL_THREADS_COUNT_THRESHOLD = 350;
    /**
     * Used by isFdLeak; 960 descriptors is not a leak, 961 is.
     */
    private static final int TOTAL_FD_COUNT_THRESHOLD = 960;
    /**
     * 3800 * 1024 evaluates to 3891200, and the 2800 * 1024 threshold below evaluates to 2867200.
     */
    public static final int TOTAL_MEMORY_SIZE_THRESHOLD_64 = 3800 * 1024;
    public static final int TOTAL_MEMORY_SIZE_THRESHOLD = 2800 * 1024;
    /**
     * The one root object that every put, add and set method mutates; being final, the body can
     * never swap it for another object.
     */
    private final JSONObject mCrashJson;
    /**
     * Cached header, set by setHeader(Header) or created lazily by getHeader;
     * setHeader(JSONObject) leaves it untouched.
     */
    private Header mHeader;

    /**
     * Keeps the caller's object itself, so each later write is visible through the caller's
     * reference too.
     */
    public CrashBody(JSONObject crashJson) {
        mCrashJson = crashJson;
    }

    public CrashBody() {
        mCrashJson = new JSONObject();
    }

    /**
     * The comparison is strict, so a total exactly equal to the native OOM threshold does not
     * count as a leak.
     */
    public static boolean isMemoryLeak(String ts) {
        int memSize = NativeFileParser.getTotalMemSize(ts);
        if (memSize > NativeCrashFileManager.getNativeOOMThreshold()) {
            return true;
        }
        return false;
    }

    /**
     * Example: a parsed total of 960 gives false and 961 gives true.
     */
    public static boolean isFdLeak(String ts) {
        int count = NativeFileParser.getTotalFdCount(ts);
        return count > TOTAL_FD_COUNT_THRESHOLD;
    }

    /**
     * Example: 350 threads gives false and 351 gives true.
     */
    public static boolean isThreadLeak(String ts) {
        int count = NativeFileParser.getTotalThreadsCount(ts);
        return count > TOTAL_THREADS_COUNT_THRESHOLD;
    }

    /**
     * Checks only that the memory info file for this crash id exists, not what it contains.
     */
    public static boolean hasMemoryInfo(String ts) {
        return LogPath.getNativeCrashMemInfoFile(ts).exists();
    }

    public static boolean hasMallocInfo(String ts) {
        return LogPath.getNativeCrashMallocInfoFile(ts).exists();
    }

    /**
     * Writes into the "filters" object of the data body; if getDataJson returns null, putInJson
     * drops the call and nothing is stored.
     */
    public CrashBody addFilter(String key, String val) {
        CrashBody.putInJson(getDataJson(), "filters", key, val);
        return this;
    }

    /**
     * Merges each map entry into the existing or newly created filters object of the data body,
     * then also stores that same object at the root under "filters". A null map changes nothing.
     */
    public CrashBody setFilters(Map<? extends String, ? extends String> filters) {
        if (filters == null) {
            return this;
        }

        JSONObject filterJ = getJsonFromBody("filters");

        try {
            for (Map.Entry<? extends String, ? extends String> entry : filters.entrySet()) {
                JSONUtils.jsonPutWithCatch(filterJ, entry.getKey(), entry.getValue());
            }
        } catch (Throwable e) {
            // If iterating the map throws, the loop is run once more from the start; entries
            // already written stay, and any second failure is swallowed.
            try {
                for (Map.Entry<? extends String, ? extends String> entry : filters.entrySet()) {
                    JSONUtils.jsonPutWithCatch(filterJ, entry.getKey(), entry.getValue());
                }
            } catch (Throwable ignored) {
            }
        }
        CrashBody.this.put(CrashBody.FILTERS, filterJ);

        return this;
    }

    /**
     * A null list is ignored, while an empty list still stores an empty array under the key.
     */
    public CrashBody addCustomLong(String key, List<String> logs) {
        if (logs == null) {
            return this;
        }
        JSONArray array = new JSONArray();
        for (String item : logs) {
            array.put(item);
        }
        addCustomLong(key, array);
        return this;
    }

    /**
     * Unlike addCustom, this writes at the root under custom_long, not in the data body, and
     * creates that container on first use.
     */
    private CrashBody addCustomLong(String key, JSONArray val) {
        JSONObject longCustomJ = getJson().optJSONObject(CUSTOM_LONG);
        if (longCustomJ == null) {
            longCustomJ = new JSONObject();
            put(CUSTOM_LONG, longCustomJ);
        }
        JSONUtils.jsonPutWithCatch(longCustomJ, key, val);
        return this;
    }

    /**
     * Merges at the root with the rules of combineJson, so nested objects are merged and not
     * replaced.
     */
    public void expandCustom(@NonNull JSONObject expandJson) {
        combineJson(mCrashJson, expandJson);
    }

    /**
     * Keys missing from oldJson are copied over; objects merge recursively; arrays append.
     * Example: old {"a":{"x":1},"b":[1]} with new {"a":{"y":2},"b":[2],"c":3} becomes
     * {"a":{"x":1,"y":2},"b":[1,2],"c":3}. If the old value is an array and the new one is not,
     * the old array is kept. A JSONException stops the remaining keys, leaving the ones already
     * merged.
     */
    public static void combineJson(JSONObject oldJson, JSONObject newJson) {
        if (oldJson != null && newJson != null && newJson.length() > 0) {
            try {
                Iterator<String> keys = newJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object old = oldJson.opt(key);
                    if (old == null) {
                        oldJson.put(key, newJson.opt(key));
                    } else if (old instanceof JSONObject && newJson.optJSONObject(key) != null) {
                        // A new value that is not an object falls through to the last branch and
                        // overwrites the old one.
                        combineJson(oldJson.getJSONObject(key), newJson.optJSONObject(key));
                    } else if (old instanceof JSONArray) {
                        JSONArray newArray = newJson.optJSONArray(key);
                        if (newArray != null) {
                            JSONArray oldArray = (JSONArray) old;
                            // Two one-element arrays whose elements are both objects merge those
                            // objects, so [{"x":1}] and [{"y":2}] give [{"x":1,"y":2}] and not two
                            // elements.
                            if (oldArray.length() == 1 && newArray.length() == 1 && oldArray.opt(0) instanceof JSONObject && newArray.opt(0) instanceof JSONObject) {
                                combineJson(oldArray.getJSONObject(0), newArray.getJSONObject(0));
                            } else {
                                // Otherwise every new element is appended in order, with no
                                // removal of duplicates.
                                for (int i = 0; i < newArray.length(); ++i) {
                                    oldArray.put(newArray.get(i));
                                }
                            }
                        }
                    } else {
                        oldJson.put(key, newJson.opt(key));
                    }
                }
            } catch (JSONException e) {}
        }
    }

    /**
     * Creates a flat body marked is_dart 1 whose data is a plain string, so getDataJson on it
     * returns the root; the root object itself is passed to App.getMemoryInfo.
     */
    public static CrashBody warpDart(long crashTime, Context context, String data) {
        CrashBody box = new CrashBody();
        box.put(CrashBody.IS_DART, 1);
        box.put(CrashBody.CRASH_TIME, crashTime);
        box.put(CrashBody.PROCESS_NAME, App.getCurProcessName(context));
        box.put(CrashBody.DATA, data);
        App.getMemoryInfo(context, box.getJson());
        return box;
    }

    /**
     * Stamps the current time rather than taking one from the caller, and tags crash_type with the
     * GAME type name.
     */
    public static CrashBody wrapGame(Context context, String crashName, String crashReason, String data) {
        CrashBody box = new CrashBody();
        box.put(CrashBody.CRASH_TIME, System.currentTimeMillis());
        box.put(CrashBody.PROCESS_NAME, App.getCurProcessName(context));
        box.put(CrashBody.CRASH_NAME, crashName);
        box.put(CrashBody.CRASH_REASON, crashReason);
        box.put(CrashBody.DATA, data);
        box.put(CrashBody.CRASH_TYPE, CrashType.GAME.getName());
        App.getMemoryInfo(context, box.getJson());
        return box;
    }

    /**
     * A crashTime of 0 means no time was given and is replaced by now. data holds the formatted
     * throwable stack as a string, remote_process is set only outside the main process, and the
     * thread name is added only when a thread is passed.
     */
    public static CrashBody wrapJava(long crashTime, Context ctx, @Nullable Thread crashThread, @NonNull Throwable throwable) {
        if (crashTime == 0L) {
            crashTime = System.currentTimeMillis();
        }
        CrashBody box = new CrashBody();
        box.put(CrashBody.IS_JAVA, 1);
        String stackInfo = Stack.getExceptionStack(throwable);
        box.put(CrashBody.DATA, stackInfo);
        box.put(CrashBody.CRASH_TIME, crashTime);
        box.put(CrashBody.PROCESS_NAME, App.getCurProcessName(ctx));
        if (!App.isMainProcess(ctx)) {
            box.put(CrashBody.REMOTE_PROCESS, 1);
        }
        String crashThreadName = null;

        if (crashThread != null) {
            crashThreadName = crashThread.getName();
        }

        if (crashThreadName != null) {
            box.put(CrashBody.CRASH_THREAD_NAME, crashThreadName);
        }
        return box;
    }


    /**
     * Copies entries with the string value of each; the first failing put ends the copy, keeping
     * entries written before it.
     */
    public static void putJson(JSONObject j, Map<? extends String, ? extends String> map) {
        if (map != null) {
            try {
                for (Map.Entry<? extends String, ? extends String> entry : map.entrySet()) {
                    j.put(entry.getKey(), entry.getValue());
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * The body is chosen the same way as in getDataJson. A missing key is created on the body. If
     * the body is null, a new detached object is returned and is not stored anywhere.
     */
    private JSONObject getJsonFromBody(String key) {
        Object dataObject = getJson().opt(CrashBody.DATA);
        JSONObject body;
        // When data is an array only its first element is used as the body.
        if (dataObject instanceof JSONArray) {
            body = ((JSONArray) dataObject).optJSONObject(0);
        } else {
            body = getJson();
        }
        if (body == null) {
            return new JSONObject();
        }
        JSONObject result = body.optJSONObject(key);
        if (result == null) {
            result = new JSONObject();
            JSONUtils.jsonPutWithCatch(body, key, result);
        }

        return result;
    }

    /**
     * Stored in the "custom" object of the data body, so for array-shaped data it lands in
     * data[0], not at the root.
     */
    public CrashBody addCustom(String key, String val) {
        CrashBody.putInJson(getDataJson(), CUSTOM, key, val);
        return this;
    }

    /**
     * ANR timestamps always go to the root, even when the data body is an array element.
     */
    public CrashBody addAnrTimestamp(String key, String val) {
        putInJson(getJson(), ANR_TIMESTAMP, key, val);
        return this;
    }

    /**
     * Same anr_timestamp container as the string overload; a later call with the same key replaces
     * the earlier value.
     */
    public CrashBody addAnrTimestamp(String key, long val) {
        putInJson(getJson(), ANR_TIMESTAMP, key, val);
        return this;
    }

    /**
     * Numeric features of long or float type share features_num; string features go to
     * features_str.
     */
    public CrashBody addFeature(String key, long val) {
        putInJson(getJson(), FEATURES_NUM, key, val);
        return this;
    }

    public CrashBody addFeature(String key, float val) {
        putInJson(getJson(), FEATURES_NUM, key, val);
        return this;
    }

    public CrashBody addFeature(String key, String val) {
        putInJson(getJson(), FEATURES_STR, key, val);
        return this;
    }

    /**
     * The Header must not be null; its JSON is stored and the object cached so getHeader does not
     * build a new one.
     */
    public CrashBody setHeader(Header header) {
        CrashBody.this.put(CrashBody.HEADER, header.getHeaderJson());
        this.mHeader = header;
        return this;
    }

    /**
     * Only the JSON is stored; a later getHeader call still creates a Header and overwrites this
     * entry.
     */
    public CrashBody setHeader(JSONObject header) {
        CrashBody.this.put(CrashBody.HEADER, header);
        return this;
    }

    /**
     * patch_info is always written, as an empty array when the list is null or empty.
     */
    public CrashBody setPatchInfo(List<String> patchInfo) {
        JSONArray array = new JSONArray();
        if (patchInfo != null && !patchInfo.isEmpty()) {
            for (String item : patchInfo) {
                array.put(item);
            }
            put(CrashBody.PATCH_INFO, array);
        } else {
            put(CrashBody.PATCH_INFO, array);
        }

        return this;
    }

    /**
     * Records whether Mira is initialised, then takes the plugin list from NpthMiraApi, falling
     * back to the iCommonParams map turned into {package_name, version_code} objects. When Mira is
     * not initialised the array stays null and that null is what gets passed to jsonPutWithCatch.
     */
    public CrashBody setPluginInfo(ICommonParams iCommonParams) {
        JSONArray array = null;
        boolean miraInit = NpthMiraApi.miraInited();
        JSONUtils.jsonPutWithCatch(mCrashJson, MIRA_INIT, miraInit);
        if (miraInit) {
            array = NpthMiraApi.getPluginInfo();
            if (array == null) {
                try {
                    Map<String, Integer> plugins = iCommonParams.getPluginInfo();
                    if (plugins != null) {
                        array = new JSONArray();

                        final Set<Map.Entry<String, Integer>> entrySet = plugins.entrySet();

                        JSONObject jsonObject;
                        for (Map.Entry<String, Integer> entry : entrySet) {
                            jsonObject = new JSONObject();
                            jsonObject.put(PACKAGE_NAME, entry.getKey());
                            jsonObject.put(VERSION_CODE, entry.getValue());
                            array.put(jsonObject);
                        }
                    }
                } catch (Throwable ex) {
                    // On failure the error stack is stored as a key with value 0, and any array
                    // filled so far is still written below.
                    try {
                        mCrashJson.put("Code err:\n" + Stack.getExceptionStack(ex), 0);
                    } catch (Throwable ex2) {}
                }
            }
        }
        JSONUtils.jsonPutWithCatch(mCrashJson, PLUGIN_INFO, array);
        return this;
    }

    /**
     * Integer ids become string keys, e.g. {7: "x"} yields {"7":"x"}; a null or empty map leaves
     * the root untouched.
     */
    public CrashBody setSdkInfo(Map<Integer, String> sdkInfo) {
        if (sdkInfo != null && sdkInfo.size() > 0) {
            JSONObject sdkJson = new JSONObject();
            for (Integer sdkId : sdkInfo.keySet()) {
                JSONUtils.jsonPutWithCatch(sdkJson, String.valueOf(sdkId), sdkInfo.get(sdkId));
            }
            JSONUtils.jsonPutWithCatch(mCrashJson, SDK_INFO, sdkJson);
        }
        return this;
    }

    /**
     * An empty session id is skipped, so an earlier session_id stays.
     */
    public CrashBody setSessionId(@NonNull String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            put(SESSION_ID, sessionId);
        }
        return this;
    }

    /**
     * Applies to the root object, so the storage range filters go to the root filters even when
     * data is an array.
     */
    public CrashBody setStorageInfo(JSONObject stg) {
        setStorageInfo(mCrashJson, stg);
        return this;
    }

    
    /**
     * stg must not be null since it is read directly. Missing fields read as 0 and so fall in the
     * "0 - 1K" range; each of the three free values becomes a range string in json's filters.
     */
    public static void setStorageInfo(JSONObject json, JSONObject stg) {
        JSONUtils.jsonPutWithCatch(json, STORAGE, stg);
        long inner_free = stg.optLong("inner_free");
        long sdcard_free = stg.optLong("sdcard_free");
        long inner_free_real = stg.optLong("inner_free_real");
        String inner_free_range = getStorageRange(inner_free);
        String sdcard_free_range = getStorageRange(sdcard_free);
        String inner_free_range_real = getStorageRange(inner_free_real);

        CrashBody.putInJson(json, CrashBody.FILTERS, "inner_free", inner_free_range);

        CrashBody.putInJson(json, CrashBody.FILTERS, "inner_free_real", inner_free_range_real);

        CrashBody.putInJson(json, CrashBody.FILTERS, "sdcard_free", sdcard_free_range);
    }

    /**
     * Each bound is inclusive: 1024 gives "0 - 1K", 1025 gives "1K - 64K", 67108864 gives "1M -
     * 64M", and anything larger gives "64M - ". Negative values fall in "0 - 1K".
     */
    private static String getStorageRange(long free) {
        return free <= 1024 ? "0 - 1K" :
                free <= 1024 * 64 ? "1K - 64K" :
                        free <= 1024 * 512 ? "64K - 512K" :
                                free <= 1024 * 1024 ? "512K - 1M" :
                                        free <= 1024 * 1024 * 64 ? "1M - 64M" :
                                                "64M - ";
    }

    /**
     * Scans every string that starts with key and keeps the trimmed text after the first separator
     * of the last match. Example: ["pid: 12","pid: 34"] with key "pid" and split ":" gives "34"; a
     * null array or no match gives null.
     */
    private static String getFromArray(JSONArray array, String key, String split) {
        if (array == null) {
            return null;
        }
        String result = null;
        String item;
        for (int i = 0; i < array.length(); i++) {
            item = array.optString(i, null);
            if (item != null && item.startsWith(key)) {
                result = item.split(split)[1].trim();
            }
        }

        return result;
    }

    /**
     * Passes 0 as the startup time, so app_start_up_time is not written.
     */
    public CrashBody setAppStartTime(long start) {
        return setAppStartTime(start, 0);
    }

    /**
     * Both values go straight to the root, not the data body.
     */
    public CrashBody setMiniAppInfo(int miniAppId, String miniAppVersion) {
        JSONUtils.jsonPutWithCatch(mCrashJson, MINI_APP_ID, miniAppId);
        JSONUtils.jsonPutWithCatch(mCrashJson, MINI_APP_VERSION, miniAppVersion);
        return this;
    }

    /**
     * startUp of 0 means none and is not stored. The readable time uses the underscore pattern
     * from year to second, in the default locale and default time zone; if anything throws, the
     * trace is printed and values written before it stay.
     */
    public CrashBody setAppStartTime(long start, long startUp) {
        try {
            put("app_start_time", start);
            if (startUp != 0) {
                put("app_start_up_time", startUp);
            }
            final SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            String start_str = simpleDateFormat.format(new Date(start));
            put("app_start_time_readable", start_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * The trace goes to the root, while the life list goes under custom_long.activity_track
     * through addCustomLong; dataManager must not be null.
     */
    public CrashBody setActivityTrace(ActivityDataManager dataManager) {
        put(ACTIVITY_TRACE, dataManager.getActivityTrace());
        addCustomLong(ACTIVITY_TRACK, dataManager.getActivityLife());
        return this;
    }

    /**
     * These five instance checks ignore this body's JSON and query the native crash files for
     * NpthBus.getNativeUUID().
     */
    public boolean hasMemInfo() {
        return CrashBody.hasMemoryInfo(NpthBus.getNativeUUID());
    }

    public boolean isMemoryLeak() {
        return CrashBody.isMemoryLeak(NpthBus.getNativeUUID());
    }

    public boolean isFdLeak() {
        return CrashBody.isFdLeak(NpthBus.getNativeUUID());
    }

    public boolean isThreadLeak() {
        return CrashBody.isThreadLeak(NpthBus.getNativeUUID());
    }

    public boolean hasMallocInfo() {
        return CrashBody.hasMallocInfo(NpthBus.getNativeUUID());
    }

    /**
     * A null json is ignored. If dataKey holds a non-object value, optJSONObject yields null and
     * that value is replaced by a new object.
     */
    public static void putInJson(JSONObject json, String dataKey, String key, long value) {
        if (json == null) {
            return;
        }
        JSONObject dataJson = json.optJSONObject(dataKey);
        try {
            if (dataJson == null) {
                dataJson = new JSONObject();
                json.put(dataKey, dataJson);
            }
            dataJson.put(key, value);
        } catch (Throwable e) {/* ignored */}
    }

    /**
     * Same as the long overload, but the value is stored as a float; failures are swallowed.
     */
    public static void putInJson(JSONObject json, String dataKey, String key, float value) {
        if (json == null) {
            return;
        }
        JSONObject dataJson = json.optJSONObject(dataKey);
        try {
            if (dataJson == null) {
                dataJson = new JSONObject();
                json.put(dataKey, dataJson);
            }
            dataJson.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same lookup and creation as the numeric overloads, but writes through
     * JSONUtils.jsonPutWithCatch rather than a local try.
     */
    public static void putInJson(JSONObject json, String dataKey, String key, Object value) {
        if (json == null) {
            return;
        }
        JSONObject dataJson = json.optJSONObject(dataKey);
        if (dataJson == null) {
            dataJson = new JSONObject();
            JSONUtils.jsonPutWithCatch(json, dataKey, dataJson);
        }
        JSONUtils.jsonPutWithCatch(dataJson, key, value);
    }

    /**
     * Writes at the root, whatever shape the data body has.
     */
    public void put(@NonNull String key, @Nullable Object val) {
        JSONUtils.jsonPutWithCatch(mCrashJson, key, val);
    }

    /**
     * json must not be null because it is read outside any try. The first error goes to
     * npth_err_info, later ones to the first free slot from npth_err_info0 to npth_err_info4; the
     * third error lands in npth_err_info1, and from the seventh on errors are dropped.
     */
    public static void putErr(JSONObject json, Throwable throwable) {
        if ((json.opt("npth_err_info")) != null) {
            for (int i = 0; i < 5; i++) {
                if (json.opt("npth_err_info" + i) == null) {
                    try {
                        json.put("npth_err_info" + i, Stack.getExceptionStack(throwable));
                    } catch (Throwable ignored) {
                    }
                    break;
                }
            }
        } else {
            try {
                json.put("npth_err_info", Stack.getExceptionStack(throwable));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the live root, so changes by the caller change this body.
     */
    public JSONObject getJson() {
        return mCrashJson;
    }

    /**
     * For an array "data", returns element 0 when it is an object and null when the array is empty
     * or that element is not an object. For a string, missing or object "data" it returns the
     * root.
     */
    public JSONObject getDataJson() {
        JSONObject result = null;
        Object dataObject = getJson().opt(CrashBody.DATA);
        if (dataObject instanceof JSONArray) {
            result = ((JSONArray) dataObject).optJSONObject(0);
        } else {
            result = getJson();
        }
        return result;
    }

    /**
     * Null until a header has been set through one of the setHeader methods or getHeader.
     */
    public JSONObject getHeaderJson() {
        return mCrashJson.optJSONObject(HEADER);
    }

    /**
     * Looks for a non-empty logcat array in the same body getDataJson would choose.
     */
    public boolean hasLogcat() {
        Object dataObject = getJson().opt(CrashBody.DATA);
        if (dataObject instanceof JSONArray) {
            JSONObject body = ((JSONArray) dataObject).optJSONObject(0);
            return !JSONUtils.jsonArrayEmpty(body, CrashBody.LOGCAT);
        } else {
            return !JSONUtils.jsonArrayEmpty(mCrashJson, CrashBody.LOGCAT);
        }
    }

    /**
     * When no Header is cached, one is built from the application context and its JSON replaces
     * any header set as raw JSON before.
     */
    public Header getHeader() {
        if (mHeader == null) {
            this.mHeader = new Header(NpthBus.getApplicationContext());
            this.setHeader(mHeader);
        }
        return mHeader;
    }


    /**
     * Adds five device filters to the data body's filters, with booleans stored as the strings
     * "true" or "false".
     */
    public void filterDevice() {
        addFilter(IS_64_DEVICES, String.valueOf(Header.is64BitDevice()));
        addFilter(IS_64_RUNTIME, String.valueOf(NativeTools.get().is64BitRuntime()));
        addFilter(IS_X86_DEVICES, String.valueOf(Header.isX86Device()));
        addFilter("kernel_version", HardwareUtils.getKernelVersion());
        addFilter("is_hm_os", String.valueOf(RomUtils.isHarmonyOs()));
    }


}
