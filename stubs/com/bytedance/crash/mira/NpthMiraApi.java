// Stand-in for the crash SDK's plugin-framework bridge: keeps the listeners and the inited flag; there are no plugins.
package com.bytedance.crash.mira;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;

public final class NpthMiraApi {
    private static volatile boolean sInited;
    private static final List<MiraPluginEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void setMiraInited() {
        sInited = true;
    }

    public static boolean miraInited() {
        return sInited;
    }

    public static JSONArray getPluginInfo() {
        return null;
    }

    public static void registerMiraCallback(MiraPluginEventListener listener) {
        LISTENERS.add(listener);
    }

    public static class MiraPluginEventListener {
        public void onPluginInstallResult(String packageName, boolean success) {
        }

        public void onPluginLoaded(String packageName) {
        }
    }
}
