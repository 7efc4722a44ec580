// Stand-in for the crash SDK's public facade: the reporting service is not rebuilt. init installs the Java crash handler and keeps the app's params; callbacks go to the SDK's callback center (the tree's CallbackCenter).
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;

import com.bytedance.crash.alog.AlogUploadManager;
import com.bytedance.crash.alog.IALogCrashObserver;
import com.bytedance.crash.alog.IAlogUploadStrategy;
import com.bytedance.crash.java.CrashCatchDispatcher;
import com.bytedance.crash.java.JavaCrash;
import com.bytedance.crash.runtime.CallbackCenter;
import com.bytedance.crash.util.App;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Npth {
    private static final CallbackCenter CALL_CENTER = new CallbackCenter();
    private static final Map<Integer, String> SDKS = new ConcurrentHashMap<>();
    private static final List<AttachUserData> ATTACH_DATA = new CopyOnWriteArrayList<>();
    private static volatile boolean sInit;

    private Npth() {
    }

    public static CallbackCenter getCallCenter() {
        return CALL_CENTER;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static void setCurProcessName(String processName) {
        App.setCurProcessName(processName);
    }

    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash, boolean anr) {
        if (sInit) {
            return;
        }
        sInit = true;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NpthBus.initGlobal(appContext instanceof Application ? (Application) appContext : null, appContext);
        NpthBus.setCommonParams(params);
        if (javaCrash) {
            CrashCatchDispatcher.getInstance().setLaunchCrashDisposer(new JavaCrash(appContext, true));
            CrashCatchDispatcher.getInstance().setJavaCrashDisposer(new JavaCrash(appContext, false));
        }
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        CALL_CENTER.addCrashCallback(callback, type);
    }

    public static void enableALogCollector(String alogPath, IALogCrashObserver observer, IAlogUploadStrategy strategy) {
        if (alogPath != null && new File(alogPath).exists()) {
            AlogUploadManager.getInstance().setUploadContextInfo(alogPath, observer, strategy);
        }
    }

    public static void registerSdk(int sdkId, String version) {
        SDKS.put(sdkId, version);
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        ATTACH_DATA.add(data);
    }
}
