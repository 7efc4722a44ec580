// Stand-in for the crash SDK's public facade: hands on to the tree's NpthCore (init, callbacks, ALog collector, process name); init also keeps the app's params. The reporting service is not rebuilt.
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.alog.IALogCrashObserver;
import com.bytedance.crash.alog.IAlogUploadStrategy;
import com.bytedance.crash.runtime.CallbackCenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Npth {
    private static final Map<Integer, String> SDKS = new ConcurrentHashMap<>();
    private static final List<AttachUserData> ATTACH_DATA = new CopyOnWriteArrayList<>();

    private Npth() {
    }

    public static CallbackCenter getCallCenter() {
        return NpthCore.getCallCenter();
    }

    public static boolean isInit() {
        return NpthCore.isInit();
    }

    public static void setCurProcessName(String processName) {
        NpthCore.setCurProcessName(processName);
    }

    /** javaCrash installs both the launch and the normal Java crash handler. */
    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash, boolean anr) {
        if (NpthCore.isInit()) {
            return;
        }
        NpthBus.setCommonParams(params);
        NpthCore.init(context, javaCrash, javaCrash, nativeCrash, anr, 0L);
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        NpthCore.registerCrashCallback(callback, type);
    }

    public static void enableALogCollector(String alogPath, IALogCrashObserver observer, IAlogUploadStrategy strategy) {
        NpthCore.enableALogCollector(alogPath, observer, strategy);
    }

    public static void registerSdk(int sdkId, String version) {
        SDKS.put(sdkId, version);
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        ATTACH_DATA.add(data);
    }
}
