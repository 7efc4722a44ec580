/*
 * Mirrors the parent registry with its own static queue and map, which hide those of
 * CommonCustomBody. Handlers registered through CustomBody.register are seen only by CustomBody's
 * lookups, and those registered through CommonCustomBody only by the parent's. Lookups by token
 * return the first matching handler's header, aid or data. DEFAULT_TOKEN is answered without
 * consulting any handler, taking its aid from NpthBus common params. onJavaCrash, onAnr,
 * onNativeCrash and getLineNumByToken do not touch the registry.
 */
package com.bytedance.crash.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.MonitorCrashHandler;
import com.bytedance.crash.NpthBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomBody extends CommonCustomBody {
    /**
     * Separate from the parent's queue of the same name; static fields are hidden, not shared, so
     * the two registries never see each other's handlers.
     */
    private static ConcurrentLinkedQueue<MonitorCrashHandler> sMonitorList = new ConcurrentLinkedQueue<>();

    /**
     * Keyed only by 4444, so it keeps just the latest manuelUpload handler registered through this
     * class.
     */
    private static ConcurrentHashMap<Integer, MonitorCrashHandler> sManuelUploadHandler = new ConcurrentHashMap<>();

    /**
     * Identity sentinel: getAidByToken compares with ==, so only this exact instance gets the
     * common-params aid.
     */
    public final static Object DEFAULT_TOKEN = new Object();

    /**
     * Registers a handler; a handler with manual upload replaces the previously stored manual upload handler.
     */
    public static void register(@NonNull MonitorCrashHandler handler) {
        sMonitorList.add(handler);
        if (handler.manuelUpload()) {
            sManuelUploadHandler.put(4444, handler);
        }
    }

    @Nullable
    public static JSONArray onJavaCrash(Throwable throwable, Thread thread, @Nullable File targetFile) {
        // Always a fresh empty array; the throwable, thread and target file are ignored and no
        // handler is consulted.
        return new JSONArray();
    }

    @NonNull
    public static JSONArray onAnr(String summary) {
        return new JSONArray();
    }

    @NonNull
    public static JSONArray onNativeCrash(String token, String tag, JSONArray collectedLog) {
        return null;
    }

    public static JSONArray getLineNumByToken(Object token, Throwable throwable, StackTraceElement[] elements) {
        return null;
    }

    @Nullable
    public static JSONObject getHeaderByToken(final Object token) {
        // Reads CustomBody's own queue, because inside this class the name resolves to the hiding
        // field, not the parent's.
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            if (monitorHandler != null && monitorHandler.checkToken(token)) {
                return monitorHandler.getHeader();
            }
        }
        return null;
    }

    /**
     * get all config header.
     *
     * @return cannot be null
     */
    @NonNull
    public static JSONArray getAllHeader() {
        JSONArray jsonArray = new JSONArray();
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            if (monitorHandler == null) {
                return jsonArray;
            }
            jsonArray.put(monitorHandler.getHeader());
        }
        return jsonArray;
    }

    @NonNull
    public static JSONArray getAllData() {
        // Unlike the parent's getAllData, no handler is asked for data, so callers always get an
        // empty array.
        return new JSONArray();
    }


    @Nullable
    public static String getAidByToken(Object token) {
        // Checked before the walk, so DEFAULT_TOKEN never reaches any handler's checkToken. For
        // example, with no handlers registered it still returns the common aid, while any other
        // token returns null.
        if (token == DEFAULT_TOKEN) {
            return NpthBus.getCommonParams().getAid();
        }
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            if (monitorHandler != null && monitorHandler.checkToken(token)) {
                return monitorHandler.getAid();
            }
        }
        return null;
    }

    @NonNull
    public static JSONArray getAllDataByToken(Object token) {
        JSONArray jsonArray = new JSONArray();
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            if (monitorHandler != null && monitorHandler.checkToken(token)) {
                JSONObject o = monitorHandler.getData(CrashType.JAVA, null);
                jsonArray.put(o);
                // At most one element: the first accepting handler's JAVA data. It is empty when
                // none accepts, including for DEFAULT_TOKEN unless some handler accepts it.
                break;
            }
        }
        return jsonArray;
    }

    @NonNull
    public static JSONArray getAllAidOnlyDataByToken(Object token) {
        JSONArray jsonArray = new JSONArray();
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            if (monitorHandler != null && monitorHandler.checkToken(token)) {
                // Uses getOnlyAidData rather than getData, still for CrashType.JAVA. DEFAULT_TOKEN
                // gets no special case here, unlike getAidByToken.
                JSONObject o = monitorHandler.getOnlyAidData(CrashType.JAVA);
                jsonArray.put(o);
                break;
            }
        }
        return jsonArray;
    }

    public static List<String> getAllAid() {
        ArrayList<String> list = new ArrayList<>();
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            // The list follows registration order; a null entry ends it early, as in getAllHeader.
            if (monitorHandler == null) {
                return list;
            }
            list.add(monitorHandler.getAid());
        }
        return list;
    }

    public static int getAidSize() {
        // Counts only handlers registered through CustomBody.register, not those held by the
        // parent's queue.
        return sMonitorList.size();
    }

    public static File getAllDataFile(final File dir) {
        // Same file name as the parent's, so both classes resolve to one path for a given dir.
        return new File(dir, "all_data.json");
    }
}
