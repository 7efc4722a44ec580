/*
 * Static entry point for a crash-reporting SDK. It keeps enable flags and optional implementation
 * hooks in static fields, and passes callback registration to one shared CallbackCenter. The
 * public init finds an Application and a base Context, then the seven-argument init runs once.
 * That run installs the Java crash disposers, loads the native library, may start native crash
 * monitoring, and posts initAsync to the default handler thread. initAsync then starts the
 * remaining subsystems away from the caller's thread: config fetch, plugin and logcat hooks, the
 * native callback thread, termination and launch monitoring, ANR monitoring, the upload queue and
 * the start event. The open and stop methods change monitors later and do nothing until init has
 * set sInit.
 */
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.alog.AlogUploadManager;
import com.bytedance.crash.alog.IALogCrashObserver;
import com.bytedance.crash.alog.IAlogUploadStrategy;
import com.bytedance.crash.anr.ANRThread;
import com.bytedance.crash.anr.ANRUtils;
import com.bytedance.crash.anr.CrashANRHandler;
import com.bytedance.crash.dart.DartCrash;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.java.CrashCatchDispatcher;
import com.bytedance.crash.java.JavaCrash;
import com.bytedance.crash.logcat.NpthLogcat;
import com.bytedance.crash.mira.NpthMira;
import com.bytedance.crash.mira.NpthMiraApi;
import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.nativecrash.TerminateMonitor;
import com.bytedance.crash.runtime.CallbackCenter;
import com.bytedance.crash.runtime.ILogcatImpl;
import com.bytedance.crash.runtime.KeyEventRecorder;
import com.bytedance.crash.runtime.LogcatDump;
import com.bytedance.crash.runtime.MainThreadEvents;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.ProcessTrack;
import com.bytedance.crash.runtime.RuntimeContext;
import com.bytedance.crash.runtime.assembly.ActivityDataManager;
import com.bytedance.crash.runtime.assembly.CrashContextAssembly;
import com.bytedance.crash.runtime.task.CommonParamsTask;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.upload.EventUploadQueue;
import com.bytedance.crash.upload.IRequestIntercept;
import com.bytedance.crash.upload.IRequestPermission;
import com.bytedance.crash.upload.LaunchScanner;
import com.bytedance.crash.upload.NetworkDisasterManager;
import com.bytedance.crash.upload.NpthConfigFetcher;
import com.bytedance.crash.util.App;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.NativeTools;
import com.bytedance.crash.util.NpthLog;
import com.bytedance.crash.util.SlardarProperties;
import com.bytedance.crash.util.ThreadExecutor;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IFdCheck;

import app.util.text.TextHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NpthCore {
    /**
     * Created when the class loads, so callbacks can be registered before init. Every register and
     * unregister method below reaches it through getCallCenter.
     */
    private static final CallbackCenter sCallbackCenter = new CallbackCenter();
    /**
     * Set at the very start of the seven-argument init, before its null check, so even a call that
     * then throws blocks every later init.
     */
    private static boolean sInit = false;
    private static boolean sNativeCrashEnable = false;
    private static boolean sJavaCrashEnable = false;
    private static boolean sANREnable = false;
    /**
     * Set when NativeImpl.startMonitorNativeCrash returns false, in init or in
     * openNativeCrashMonitor. initAsync checks it before the callback-thread result and reports
     * the load failure instead.
     */
    private static boolean sNativeLoadLibraryFaild = false;

    /**
     * Optional hook, null until setGwpAsanImpl is called; GwpAsanUploadReport and startGwpAsan do
     * nothing while it is null.
     */
    private static GwpAsanImpl sGwpAsanImpl = null;

    /**
     * Optional hook set by setNativeHeapTrackImpl; startNativeHeapTracker and nativeHeapUploadAll
     * do nothing while it is null.
     */
    private static NativeHeapTrackerImpl sImpl = null;
    /**
     * Only stored by setTerminateMonitorDelayTime and returned by getTerminateMonitorDelayTime;
     * nothing else in this class reads it.
     */
    private static long delayTime;
    /**
     * This flag and sStopUpload are only ever set to true here, through stopEnsure and stopUpload;
     * no method resets them.
     */
    private static boolean sStopEnsure = false;
    private static boolean sStopUpload = false;
    private static boolean sEnableUnityResignal = false;

    public static void GwpAsanUploadReport(String report) {
        // Reads the field once into a local, so the null check and the call use the same instance.
        GwpAsanImpl gwpAsanImpl = sGwpAsanImpl;
        if (gwpAsanImpl != null) {
            gwpAsanImpl.uploadReport(report);
        }
    }

    public static void dumpHprof(String path) {
        NativeTools.get().dumpHprof(path);
    }

    public static void enableALogCollector(String alogPath, IALogCrashObserver observer, IAlogUploadStrategy strategy) {
        // Registers only when the path is non-empty and TextHelper reports the file exists;
        // otherwise the observer and strategy are dropped without notice.
        if (!TextUtils.isEmpty(alogPath) && TextHelper.fileExists(alogPath)) {
            AlogUploadManager.getInstance().setUploadContextInfo(alogPath, observer, strategy);
        }
    }

    public static void enableUnityResignal() {
        // initAsync reads this flag once to decide whether to call
        // NativeImpl.doStartReRegisterNative, so it only matters if set before initAsync runs.
        sEnableUnityResignal = true;
    }

    public static CallbackCenter getCallCenter() {
        return sCallbackCenter;
    }

    public static long getTerminateMonitorDelayTime() {
        return delayTime;
    }

    public static boolean hasCrash() {
        // True when the Java dispatcher has seen a crash or a native crash is in progress.
        return CrashCatchDispatcher.hasCrash() || NativeImpl.duringNativeCrash();
    }

    public static boolean hasCrashWhenJavaCrash() {
        // Same as hasCrash, except that the Java side is checked with hasCrashBefore instead of
        // hasCrash.
        return CrashCatchDispatcher.hasCrashBefore() || NativeImpl.duringNativeCrash();
    }

    public static boolean hasCrashWhenNativeCrash() {
        // Checks only the Java dispatcher and leaves out native crash state.
        return CrashCatchDispatcher.hasCrash();
    }

    public static synchronized void init(@NonNull Context context, boolean enableJavaCrash, boolean enableLaunchCrash, boolean enableNativeCrash, boolean enableAnr, long startEventDelayTime) {
        // Application lookup order: the one already stored in NpthBus, then the context itself
        // when it is an Application, then getApplicationContext. In the first branch the context
        // is passed on unchanged.
        Application application;
        if (NpthBus.getApplication() != null) {
            application = NpthBus.getApplication();
        } else if (context instanceof Application) {
            application = (Application) context;
            // An Application with no base context has not been attached yet, so init is refused.
            if (application.getBaseContext() == null) {
                throw new IllegalArgumentException("Please slardar oncall. Application not be attached, please init use the param from attachBaseContext, and invoke Npth.setApplication(Application) before init.");
            }
        } else {
            // A failed cast or a null application context ends in IllegalArgumentException.
            // Otherwise the context is replaced by the application's base context whenever it has
            // one.
            try {
                application = (Application) context.getApplicationContext();
            } catch (Throwable ignored) {
                throw new IllegalArgumentException("Please slardar oncall. Please invoke Npth.setApplication(Application) before init.");
            }
            if (application == null) {
                throw new IllegalArgumentException("Please slardar oncall. Please invoke Npth.setApplication(Application) before init.");
            } else if (application.getBaseContext() != null) {
                context = application.getBaseContext();
            }
        }
        init(application, context, enableJavaCrash, enableLaunchCrash, enableNativeCrash, enableAnr, startEventDelayTime);
    }

    /**
     * Runs on the NpthHandlerThread default handler, posted by startNpthDefaultThread, so init
     * returns before any of this work is done.
     */
    private static void initAsync(boolean anrEnable) {
        NpthConfigFetcher.updateWhenInit();
        Context applicationContext = NpthBus.getApplicationContext();
        CrashContextAssembly.getInstance();
        if (sEnableUnityResignal) {
            NativeImpl.doStartReRegisterNative();
        }
        RuntimeContext.getInstance().checkIsUpdateStartUp();
        // Each of these five component inits has its own try block, so one that throws does not
        // skip the others.
        try {
            NpthApm.init();
        } catch (Throwable ignored) {
        }
        try {
            NpthAlog.init();
        } catch (Throwable ignored) {
        }
        try {
            NpthMiraApi.setMiraInited();
        } catch (Throwable ignored) {
        }
        try {
            NpthMira.init();
        } catch (Throwable ignored) {
        }
        try {
            NpthLogcat.init();
        } catch (Throwable ignored) {
        }
        NpthTraceUtil.beginSection("Npth.initAsync-createCallbackThread");
        // A return value of 0 counts as success; any other value is reported below along with its
        // code.
        int createCallbackThread = NativeImpl.createCallbackThread();
        NpthTraceUtil.endSection();
        // A native load failure takes precedence: when it is set, it is reported whatever
        // createCallbackThread returned.
        if (sNativeLoadLibraryFaild) {
            Ensure.getInstance().ensureNotReachHere("NativeLibraryLoad faild " + createCallbackThread);
        } else if (createCallbackThread != 0) {
            Ensure.getInstance().ensureNotReachHere("createCallbackThread faild " + createCallbackThread);
        }
        NativeImpl.setAlogLogFilePathToNative();
        TerminateMonitor.startMonitor(applicationContext);
        NpthTraceUtil.beginSection("Npth.initAsync-NpthDataManager");
        NpthTraceUtil.endSection();
        Ensure.getInstance();
        NpthTraceUtil.beginSection("Npth.initAsync-KeyEventRecorder");
        KeyEventRecorder.init();
        NpthTraceUtil.endSection();
        NpthTraceUtil.beginSection("Npth.initAsync-NetworkDisasterManager");
        NetworkDisasterManager.init();
        NpthTraceUtil.endSection();
        NpthTraceUtil.beginSection("Npth.initAsync-LaunchScanner");
        LaunchScanner.start(applicationContext);
        NpthTraceUtil.endSection();
        // ANR monitoring starts here only when init asked for it, and sANREnable is set only at
        // the end of this branch.
        if (anrEnable) {
            NpthTraceUtil.beginSection("Npth.initAsync-CrashANRHandler");
            CrashANRHandler.getInstance(applicationContext).startAnrMonitor();
            // Runs enterAnrMonitorLooper on its own NPTH-AnrMonitor thread. Any throwable is
            // reported under NPTH_ANR_MONITOR_ERROR, and a failure of that report is swallowed.
            ThreadExecutor.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        NativeTools.get().enterAnrMonitorLooper();
                    } catch (Throwable e) {
                        try {
                            Ensure.ensureNotReachHere(e, "NPTH_ANR_MONITOR_ERROR");
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }, "NPTH-AnrMonitor");
            // initAnrMonitor is posted to the main looper, so it runs on the main thread; this
            // code does not order it against the monitor thread started above.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NativeTools.get().initAnrMonitor();
                }
            });
            NpthTraceUtil.endSection();
            sANREnable = anrEnable;
        }
        NpthTraceUtil.beginSection("Npth.initAsync-EventUploadQueue");
        EventUploadQueue.getInstance().start();
        NpthTraceUtil.endSection();
        NpthTraceUtil.beginSection("Npth.initAsync-BlockMonitor");
        NpthTraceUtil.endSection();
        NpthTraceUtil.endSection();
        NpthTraceUtil.endSection();
        try {
            // Exposes the native fd list as IFdCheck; NpthOther.init registers the same interface,
            // backed by FdCollector.
            ServiceManager.registerService(IFdCheck.class, new IFdCheck() {
                @Override
                public List<String> getFdList() {
                    return NativeTools.get().getFdListForAPM();
                }
            });
        } catch (Throwable ignored) {
        }
        try {
            // Observes the "fastbot" external files directory only in the main process and only
            // when it exists. The getter returns file text only for names starting with "anr", and
            // null for other names or on any read error.
            File externalFilesDir = applicationContext.getExternalFilesDir("fastbot");
            if (App.isMainProcess(NpthBus.getApplicationContext()) && externalFilesDir != null && externalFilesDir.exists()) {
                ANRUtils.registerObserverAnrInfo(externalFilesDir.getAbsolutePath(), new IFileContentGetter() {
                    @Override
                    @Nullable
                    public String get(String dir, String fileName) {
                        try {
                            if (fileName.startsWith("anr")) {
                                return FileUtils.readFile(dir + "/" + fileName, "\n");
                            }
                            return null;
                        } catch (Throwable ignored) {
                            return null;
                        }
                    }
                });
            }
        } catch (Throwable ignored) {
        }
        // Must follow native library setup, since the lookup goes through NativeTools.
        setMallocInfoFunctionAddress();
        NativeTools.get().CheckCompatibility();
        NpthApi.setRetraceData(new NpthApi.RetraceDataCallback() {
            @Override
            public JSONObject getData() {
                // Builds fresh retrace data on each call. release_build is added only when it is
                // longer than 16 characters, so a 16-character value is left out. Plugin info
                // comes from the current common params.
                CrashBody crashBody = new CrashBody();
                String releaseBuild = SlardarProperties.getReleaseBuild();
                if (releaseBuild != null && releaseBuild.length() > 16) {
                    crashBody.put("release_build", releaseBuild);
                }
                crashBody.setPluginInfo(NpthBus.getCommonParams().getCommonParams());
                return crashBody.getJson();
            }
        });
        // Both plugin install results and plugin loads refresh the common params, so later reports
        // carry the current plugin set.
        NpthMiraApi.registerMiraCallback(new NpthMiraApi.MiraPluginEventListener() {
            @Override
            public void onPluginInstallResult(String packageName, boolean success) {
                super.onPluginInstallResult(packageName, success);
                CommonParamsTask.updateWhenChange();
            }

            @Override
            public void onPluginLoaded(String packageName) {
                super.onPluginLoaded(packageName);
                CommonParamsTask.updateWhenChange();
            }
        });
        ProcessTrack.addEvent("afterNpthInit", "noValue");
        final long npthStartEventDelayTime = NpthBus.getNpthStartEventDelayTime();
        NpthLog.i("afterNpthInit delay:" + npthStartEventDelayTime);
        // With a positive delay, for example 3000, the start event is uploaded from the handler
        // thread 3000 ms later. With 0 or less it is uploaded right away on this thread.
        if (npthStartEventDelayTime > 0) {
            NpthHandlerThread.getDefaultHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NpthLog.i("afterNpthInit delay timeout");
                    MainThreadEvents.uploadStartEvent();
                }
            }, npthStartEventDelayTime);
        } else {
            MainThreadEvents.uploadStartEvent();
        }
    }

    public static boolean isANREnable() {
        return sANREnable;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static boolean isJavaCrashEnable() {
        return sJavaCrashEnable;
    }

    public static boolean isNativeCrashEnable() {
        return sNativeCrashEnable;
    }

    public static boolean isRunning() {
        // Reports the ANR thread's running state, not whether init has run.
        return ANRThread.isRunning();
    }

    public static boolean isStopEnsure() {
        return sStopEnsure;
    }

    public static boolean isStopUpload() {
        return sStopUpload;
    }

    public static void nativeHeapUploadAll() {
        NativeHeapTrackerImpl nativeHeapTrackerImpl = sImpl;
        if (nativeHeapTrackerImpl != null) {
            nativeHeapTrackerImpl.uploadAll();
        }
    }

    public static void openANRMonitor() {
        // Starts only the CrashANRHandler monitor; the native looper thread and main-thread
        // initAnrMonitor that initAsync starts are not started here.
        if (sInit) {
            CrashANRHandler.getInstance(NpthBus.getApplicationContext()).startAnrMonitor();
            sANREnable = true;
        }
    }

    public static void openJavaCrashMonitor() {
        // Runs only when Java crash capture is not yet enabled. It installs both the launch
        // and the normal handler and sets sJavaCrashEnable, so a second call does nothing.
        if (sInit && !sJavaCrashEnable) {
            Context applicationContext = NpthBus.getApplicationContext();
            CrashCatchDispatcher instance = CrashCatchDispatcher.getInstance();
            instance.setLaunchCrashDisposer(new JavaCrash(applicationContext, true));
            instance.setJavaCrashDisposer(new JavaCrash(applicationContext, false));
            sJavaCrashEnable = true;
        }
    }

    public static boolean openNativeCrashMonitor() {
        // Returns the current state: true with no restart if already enabled, false before init. A
        // failed start also sets sNativeLoadLibraryFaild, which only initAsync reports.
        if (sInit && !sNativeCrashEnable) {
            boolean startMonitorNativeCrash = NativeImpl.startMonitorNativeCrash(NpthBus.getApplicationContext());
            sNativeCrashEnable = startMonitorNativeCrash;
            if (!startMonitorNativeCrash) {
                sNativeLoadLibraryFaild = true;
            }
        }
        return sNativeCrashEnable;
    }

    public static void registerANRCallback(IANRCallback callback) {
        getCallCenter().addANRCallback(callback);
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType crashType) {
        getCallCenter().addCrashCallback(callback, crashType);
    }

    public static void registerCrashCallbackEx(CrashCallbackEx callback, CrashType crashType) {
        getCallCenter().addCrashCallbackEx(callback, crashType);
    }

    public static void registerCrashCallbackOnDrop(CrashCallbackEx callback, CrashType crashType) {
        getCallCenter().addCrashCallbackOnDrop(callback, crashType);
    }

    public static void registerCrashInfoCallback(CrashInfoCallback callback, CrashType crashType) {
        getCallCenter().addCrashInfoCallback(callback, crashType);
    }

    public static void registerHprofCallback(IOOMCallback callback) {
        getCallCenter().addHprofCallback(callback);
    }

    public static void registerOOMCallback(IOOMCallback callback) {
        getCallCenter().addOOMCallback(callback);
    }

    public static void removeHprofCallback(IOOMCallback callback) {
        getCallCenter().removeHprofCallback(callback);
    }

    public static void reportDartError(String error) {
        // Null or empty errors are dropped before they reach DartCrash.
        if (!TextUtils.isEmpty(error)) {
            DartCrash.reportError(error);
        }
    }

    @Deprecated
    public static void reportError(@NonNull Throwable throwable) {
        // Dropped without notice unless the config manager enables report-error.
        if (!NpthBus.getConfigManager().isReportErrorEnable()) {
            return;
        }
        CrashCatchDispatcher.reportError(throwable);
    }

    public static void setAlogFlushAddr(long address) {
        NativeImpl.setAlogFlushAddr(address);
    }

    public static void setAlogFlushV2Addr(long address) {
        NativeImpl.setAlogFlushV2Addr(address);
    }

    public static void setAlogLogDirAddr(long address) {
        NativeImpl.setAlogLogDirAddr(address);
    }

    public static void setAlogWriteAddr(long address) {
    }

    public static void setAnrInfoFileObserver(final String path, final IFileContentGetter getter) {
        // Posted to the default handler, so the main-process check and the registration run off
        // the caller's thread; in other processes nothing is registered.
        NpthHandlerThread.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                if (App.isMainProcess(NpthBus.getApplicationContext())) {
                    ANRUtils.registerObserverAnrInfo(path, getter);
                }
            }
        });
    }

    public static void setApplication(Application application) {
        NpthBus.setApplication(application);
    }

    public static void setCurProcessName(String processName) {
        App.setCurProcessName(processName);
    }

    public static void setEncryptImpl(@NonNull IEncrypt encrypt) {
        NpthBus.getConfigManager().setEncryptImpl(encrypt);
    }

    public static void setGwpAsanImpl(GwpAsanImpl gwpAsanImpl) {
        sGwpAsanImpl = gwpAsanImpl;
    }

    public static void setLogcatImpl(ILogcatImpl logcatImpl) {
        LogcatDump.setLogcatImpl(logcatImpl);
    }

    private static void setMallocInfoFunctionAddress() {
        // Looks up malloc_info in libc.so. An address of 0 means the lookup failed, and then no
        // function is passed to the native side.
        long symbolAddress = NativeTools.get().getSymbolAddress("libc.so", "malloc_info", true);
        if (symbolAddress != 0) {
            NativeTools.get().setMallocInfoFunc(symbolAddress);
        }
    }

    public static void setNativeHeapTrackImpl(NativeHeapTrackerImpl nativeHeapTrackerImpl) {
        sImpl = nativeHeapTrackerImpl;
    }

    public static void setRequestIntercept(IRequestIntercept requestIntercept) {
        CrashUploader.setRequestIntercept(requestIntercept);
    }

    public static void setRequestPermission(IRequestPermission requestPermission) {
        CrashUploader.setRequestPermission(requestPermission);
    }

    public static void setTerminateMonitorDelayTime(long time) {
        delayTime = time;
    }

    public static void startGwpAsan(boolean enable) {
        GwpAsanImpl gwpAsanImpl = sGwpAsanImpl;
        if (gwpAsanImpl != null) {
            gwpAsanImpl.startGwpAsan(enable);
        }
    }

    public static void startNativeHeapTracker(JSONArray config) {
        NativeHeapTrackerImpl nativeHeapTrackerImpl = sImpl;
        if (nativeHeapTrackerImpl != null) {
            nativeHeapTrackerImpl.startNativeHeapTracker(config);
        }
    }

    private static void startNpthDefaultThread(final boolean anrEnable) {
        // A delay of 0 still queues initAsync behind any messages already on the handler, instead
        // of running it inline.
        NpthHandlerThread.getDefaultHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NpthCore.initAsync(anrEnable);
            }
        }, 0L);
    }

    public static void stopAnr() {
        // Stops only the CrashANRHandler monitor and clears the flag; nothing happens before init.
        if (sInit) {
            CrashANRHandler.getInstance(NpthBus.getApplicationContext()).stopMonitorANR();
            sANREnable = false;
        }
    }

    public static void stopEnsure() {
        sStopEnsure = true;
    }

    public static void stopUpload() {
        sStopUpload = true;
    }

    public static void unregisterCrashCallback(ICrashCallback callback, CrashType crashType) {
        getCallCenter().removeCrashCallback(callback, crashType);
    }

    public static void unregisterOOMCallback(IOOMCallback callback, CrashType crashType) {
        getCallCenter().removeOOMCallback(callback);
    }

    /**
     * No-op default: both methods are empty, so an instance of this class itself does nothing when
     * passed to setGwpAsanImpl.
     */
    public static class GwpAsanImpl {
        public void startGwpAsan(boolean enable) {
        }

        public void uploadReport(String report) {
        }
    }

    /**
     * No-op default: both methods are empty, so an instance of this class itself does nothing when
     * passed to setNativeHeapTrackImpl.
     */
    public static class NativeHeapTrackerImpl {
        public void startNativeHeapTracker(JSONArray config) {
        }

        public void uploadAll() {
        }
    }

    public static void reportDartError(String error, @Nullable Map<? extends String, ? extends String> customData, @Nullable Map<String, String> customLongData, @Nullable IUploadCallback callback) {
        // Null or empty errors are dropped; the custom maps and the callback are passed on as
        // given.
        if (!TextUtils.isEmpty(error)) {
            DartCrash.reportError(error, customData, customLongData, callback);
        }
    }

    @Deprecated
    public static void reportError(String error) {
        if (NpthBus.getConfigManager().isReportErrorEnable()) {
            CrashCatchDispatcher.reportError(error);
        }
    }

    /**
     * Runs its body once per process: later calls, including after a throw, return at once because
     * sInit is already true. Each onStartStep marks the end of a named stage for MainThreadEvents.
     */
    public static synchronized void init(@NonNull Application application, @NonNull Context context, boolean enableJavaCrash, boolean enableLaunchCrash, boolean enableNativeCrash, boolean enableAnr, long startEventDelayTime) {
        if (!sInit) {
            sInit = true;
            MainThreadEvents.onStartStep("start");
            if (context == null || application == null) {
                throw new IllegalArgumentException("context or Application must be not null.");
            }
            NpthBus.initGlobal(application, context);
            MainThreadEvents.onStartStep("NpthBus_initGlobal");
            // sJavaCrashEnable becomes true if either flag is set, so a later openJavaCrashMonitor
            // will not add the disposer that was left out here.
            if (enableJavaCrash || enableLaunchCrash) {
                CrashCatchDispatcher instance = CrashCatchDispatcher.getInstance();
                if (enableLaunchCrash) {
                    instance.setLaunchCrashDisposer(new JavaCrash(context, true));
                }
                if (enableJavaCrash) {
                    instance.setJavaCrashDisposer(new JavaCrash(context, false));
                }
                sJavaCrashEnable = true;
            }
            MainThreadEvents.onStartStep("javaCrashInit");
            // The native library is loaded even when enableNativeCrash is false.
            NativeImpl.loadLibrary();
            MainThreadEvents.onStartStep("NativeImpl_loadLibrary");
            if (enableNativeCrash) {
                boolean startMonitorNativeCrash = NativeImpl.startMonitorNativeCrash(context);
                sNativeCrashEnable = startMonitorNativeCrash;
                MainThreadEvents.onStartStep("NativeImpl_startMonitorNativeCrash");
                if (!startMonitorNativeCrash) {
                    sNativeLoadLibraryFaild = true;
                }
            }
            // Gets the ActivityDataManager instance on the calling thread before the async work is
            // posted.
            ActivityDataManager.getInstance();
            startNpthDefaultThread(enableAnr);
            MainThreadEvents.onStartStep("startNpthDefaultThread");
            MainThreadEvents.onStartEnd();
        }
    }
}
