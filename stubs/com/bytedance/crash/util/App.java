// Stand-in for the crash SDK's process helpers: process name, main-process check and memory figures.
package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class App {
    private static volatile String sProcessName;

    public static void setCurProcessName(String name) {
        sProcessName = name;
    }

    public static String getCurProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    sProcessName = info.processName;
                    return sProcessName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getCurProcessName(context));
    }

    public static void getMemoryInfo(Context context, JSONObject json) {
        Runtime runtime = Runtime.getRuntime();
        try {
            JSONObject memory = new JSONObject();
            memory.put("dalvikPss", runtime.totalMemory() - runtime.freeMemory());
            memory.put("maxMemory", runtime.maxMemory());
            json.put("memory_info", memory);
        } catch (JSONException ignored) {
        }
    }
}
