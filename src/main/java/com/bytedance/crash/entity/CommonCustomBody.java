/*
 * Keeps a process-wide registry of crash monitor handlers and answers queries over it. register
 * appends each handler to a concurrent queue in arrival order. The lookup methods walk that queue
 * to collect headers, data or aids, either from every handler or from the first one whose
 * checkToken accepts a token. The collections are static and concurrent, so registration and
 * queries may run on different threads. Iteration is weakly consistent, so a handler added during
 * a query may or may not be seen by it.
 */
package com.bytedance.crash.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.MonitorCrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonCustomBody {

    /**
     * Handlers in registration order; repeats are kept, so registering the same handler twice
     * makes it appear twice in getAllHeader, getAllData and getAllAid.
     */
    private static final ConcurrentLinkedQueue<MonitorCrashHandler> sMonitorList = new ConcurrentLinkedQueue<>();

    /**
     * Only ever written under the fixed key 4444, so it holds at most one handler: the most
     * recently registered one reporting manuelUpload.
     */
    private static final ConcurrentHashMap<Integer, MonitorCrashHandler> sManuelUploadHandler = new ConcurrentHashMap<>();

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
    public static JSONObject getHeaderByToken(Object token) {
        // First match wins: if two handlers accept the same token, the one registered earlier
        // supplies the header.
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
            // A null entry ends the walk and returns what was collected so far instead of skipping
            // it.
            if (monitorHandler == null) {
                return jsonArray;
            }
            jsonArray.put(monitorHandler.getHeader());
        }
        return jsonArray;
    }

    @NonNull
    public static JSONArray getAllData() {
        JSONArray jsonArray = new JSONArray();
        for (MonitorCrashHandler monitorHandler : sMonitorList) {
            if (monitorHandler == null) {
                return jsonArray;
            }
            // Calls the one-argument getData with null, unlike the token lookups, which call
            // getData with CrashType.JAVA.
            jsonArray.put(monitorHandler.getData(null));
        }
        return jsonArray;
    }


    @Nullable
    public static String getAidByToken(Object token) {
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
                // Stops after the first accepting handler, so the array has zero or one element;
                // empty means no handler accepted the token.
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
            if (monitorHandler == null) {
                return list;
            }
            list.add(monitorHandler.getAid());
        }
        return list;
    }

    /**
     * Counts queue entries, including repeats of the same handler; ConcurrentLinkedQueue.size
     * walks the whole queue rather than reading a stored count.
     */
    public static int getAidSize() {
        return sMonitorList.size();
    }

    public static File getAllDataFile(final File dir) {
        // Only builds the path dir/all_data.json; nothing is created, read or checked here.
        return new File(dir, "all_data.json");
    }

    /**
     * Contract for handing one JSON payload to an uploader, which returns a boolean for the caller
     * to act on.
     */
    public interface UploadCallback {
        boolean upload(JSONObject object);
    }
}
