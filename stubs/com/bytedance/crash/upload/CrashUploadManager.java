// Stand-in for the crash reporting service: not rebuilt; each report is kept in memory (and logged) instead of being sent.
package com.bytedance.crash.upload;

import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class CrashUploadManager {
    private static final CrashUploadManager INSTANCE = new CrashUploadManager();
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public static CrashUploadManager getInstance() {
        return INSTANCE;
    }

    public List<JSONObject> getReports() {
        return reports;
    }

    private boolean keep(String kind, JSONObject json) {
        reports.add(json);
        Log.i("CrashUploadManager", kind + " " + json);
        return true;
    }

    public boolean uploadJava(JSONObject json) {
        return keep("java", json);
    }

    public boolean uploadDart(long time, JSONObject json) {
        return keep("dart", json);
    }

    public boolean uploadGame(JSONObject json) {
        return keep("game", json);
    }

    public boolean uploadEvent(String name, JSONObject json) {
        return keep(name, json);
    }
}
