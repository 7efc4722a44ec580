/*
 * Manages a per-process singleton that decides, at application start and at worker start, whether
 * to schedule a delayed partner wake-up, start the pass-through config request and check process
 * isolation. It also works out, and caches, whether the current process was launched by alliance
 * and whether the terminate event should be suppressed. Most work is posted to the shared push
 * thread handler, and the wake-up itself runs on a ThreadPlus pool after a random delay. Network
 * readiness is polled through this class acting as that handler's callback, and it calls
 * onNetworkReady once a real client appears.
 */
package com.bytedance.alliance.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.helper.PartnerWakeUpHelper;
import com.bytedance.alliance.internal.IAllianceApi;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.trace.PushTraceSceneType;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.push.BaseJson;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.push.appstatus.AppStatusObserverForChildProcess;
import com.bytedance.push.settings.helper.SettingsExclusiveFileLock;
import com.bytedance.push.settings.helper.SettingsFileLockHelper;
import com.ss.android.message.AppProvider;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceApiImpl extends BaseJson implements IAllianceApi, Handler.Callback {

    private static final String TAG = "BDAlliance";

    /**
     * Whether started alliance in cur process
     */
    private AtomicBoolean mStartedAlliance = new AtomicBoolean(false);

    /**
     * Whether started init passthrough in cur process
     */
    private AtomicBoolean mStartedPassThrough = new AtomicBoolean(false);

    /**
     * null: not determined yet
     * Boolean.FALSE: the process was not started by Alliance
     * Boolean.TRUE: the process was started by Alliance
     */
    private Boolean mIsStartedByAlliance;


    /**
     * Message code used only by startNetworkDetect and handleMessage; both get the handler with
     * this object as its callback, so the two must agree on this value.
     */
    private final int MSG_WHAT_NETWORK_READY = 341757;
    /**
     * Delay in milliseconds between network readiness checks while the default client is still the
     * dummy one.
     */
    private final int NETWORK_CHECK_INTERVAL_IN_MILL = 3000;
    private PartnerWakeUpHelper mPartnerWakeUpHelper;
    private Context mApplicationContext;
    private boolean mNeedDelayStart = false;


    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile IAllianceApi allianceApi;

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second null
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static IAllianceApi getInstance() {
        if (allianceApi == null) {
            synchronized (AllianceApiImpl.class) {
                if (allianceApi == null) {
                    allianceApi = new AllianceApiImpl();
                }
            }
        }
        return allianceApi;
    }


    private AllianceApiImpl() {

    }

    /**
     * Captures the application context that the other methods rely on, so it should run before
     * them. In the smp process it either initializes at once or defers init until a wake-up has
     * happened. In any other process it schedules a delayed process-isolation check.
     */
    @Override
    public void onApplicationStart() {
        LoggerHelper.d(TAG, "onApplicationStart");
        mApplicationContext = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication;
        PushThreadHandlerManager.inst().postRunnable(new Runnable() {
            @Override
            public void run() {
                // init alliance support
                AllianceSupport.getSupport().init();
            }
        });

        // The smp branch handles channel creation and deferred init; every other process only
        // takes the isolation-check path.
        String curProcessName = Utils.getCurProcessName(mApplicationContext);
        if (Utils.isSmpProcess(curProcessName)) {
            Utils.tryCreateDefaultChannelsAsynchronously(mApplicationContext, "");
            // If no wake-up has happened yet, the flag defers smp initialization instead of
            // running it now.
            if (!AllianceSupport.getSupport().getWakeUpService().hasWaked()) {
                Utils.sNeedInitOnSmpProcess = true;
            } else {
                Utils.initOnSmp(mApplicationContext);
            }
        } else {
            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The isolation check matters only while the smp process is alive and the
                    // exclusive lock check returns true; otherwise it just logs.
                    if (ToolUtils.isSmpProcessStart(mApplicationContext)) {
                        boolean isSecondProcess = mSecondProcessLock.isFirstLockFile(mApplicationContext);
                        if (isSecondProcess) {
                            LoggerHelper.d(TAG, "smp process is alive and cur process is " +
                                    "second process,check process isolation after 5s");
                            // Waits 5000 ms before reading the settings, so the allow flag and
                            // foreground state are taken after startup has settled.
                            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    LoggerHelper.d(TAG, "start check process isolation");
                                    boolean allowStartOthersProcess = SettingsFileLockHelper.
                                            getInstance().readAllowStartOthersProcess(mApplicationContext);
                                    boolean isApplicationForeground = ToolUtils.isApplicationForeground(
                                            mApplicationContext, mApplicationContext.getPackageName());
                                    LoggerHelper.d(TAG, "check process isolation,allowStartOthersProcess:" + allowStartOthersProcess +
                                            " isApplicationForeground:" + isApplicationForeground);
                                    //进程隔离
                                    if (!allowStartOthersProcess && !isApplicationForeground) {
                                        // An event is reported only when starting other processes
                                        // is disallowed and the app is not in the foreground; the
                                        // payload carries error_type 1, process start info, and
                                        // the current and first process suffixes.
                                        LoggerHelper.d(TAG, "cur process not on foreground but need process isolation,report event");
                                        JSONObject object = new JSONObject();
                                        add(object, "error_type", 1L);
                                        JSONObject processStartInfoObject = PushServiceManager.get().getAliveMonitorService().getProcessStartInfoObject(mApplicationContext);
                                        add(object, processStartInfoObject);
                                        add(object, "process", ToolUtils.getCurProcessNameSuffix(mApplicationContext));
                                        add(object, "first_process", ToolUtils.getProcessSuffix(mApplicationContext, SettingsFileLockHelper.getInstance().getFirstProcess(mApplicationContext)));
                                        PushServiceManager.get().getPushExternalService().getMultiProcessEventSenderService().onEventV3("alliance_process_isolation_error", object);
                                    }
                                }
                            }, 5 * 1000L);
                        } else {
                            LoggerHelper.d(TAG, "smp process is alive but cur process is not second process,not check process isolation");
                        }

                    } else {
                        LoggerHelper.d(TAG, "smp process is not alive,needn't check process " +
                                "isolation after 5s");
                    }
                }
            });
        }
    }

    private void doOnStartWakeUp() {
        // getAndSet makes the wake-up run at most once per process, even if
        // onWorkerApplicationStart is called again or from several threads.
        if (mStartedAlliance.getAndSet(true)) {
            LoggerHelper.d(TAG, "has started alliance, ignore");
            return;
        }
        PushServiceManager.get().getPushTraceExternalService().getTraceScene(PushTraceSceneType.ALLIANCE_WAKEUP)
                .enterNode("alliance_start_wakeup", "Start executing the alliance logic");

        // The helper is built before the delayed task is posted, so the runnable always finds it
        // set.
        mPartnerWakeUpHelper = new PartnerWakeUpHelper(mApplicationContext);
        Random random = new Random();
        // nextInt(30) gives 0 to 29, so the delay is 30 to 59 seconds; for example a draw of 12
        // gives 42 s, which is 42000 ms.
        int delaySecond = 30 + random.nextInt(30);//延迟30~60s
        long delayTimeMillions = TimeUnit.SECONDS.toMillis(delaySecond);
        // Debug mode replaces the random delay with a fixed 5 s, and both the seconds and
        // milliseconds values are overwritten so the log and trace match the real delay.
        if (PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mIsDebugMode) {
            delaySecond = 5;
            delayTimeMillions = 5 * 1000;
        }
        LoggerHelper.d(TAG, new StringBuilder().append("doStartWakeup").append(" delaySecond=").append(delaySecond).append("s").append(", ").append("will execute at:")
                .append(DateFormat.getDateTimeInstance().format(new Date(ToolUtils.currentTimeMillis() + delayTimeMillions))).toString());
        // postDelay
        final JSONObject traceExtra = new JSONObject();
        try {
            traceExtra.put("delay_second", delaySecond);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushServiceManager.get().getPushTraceExternalService().getTraceScene(PushTraceSceneType.ALLIANCE_WAKEUP)
                .enterNode("alliance_delay_do_wakeup", "延迟执行拉活动作", traceExtra);
        PushThreadHandlerManager.inst().postRunnable(new Runnable() {
            @Override
            public void run() {
                // The handler thread only waits out the delay; the wake-up itself is handed to the
                // ThreadPlus pool so it does not block other posted push work.
                ThreadPlus.submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        PushServiceManager.get().getPushTraceExternalService().getTraceScene(PushTraceSceneType.ALLIANCE_WAKEUP)
                                .enterNode("alliance_finish_wakeup_delay", "完成延迟，开始真正执行拉活动作", traceExtra);
                        mPartnerWakeUpHelper.doStartWakeup();
                    }
                });
            }
        }, delayTimeMillions);

    }

    /**
     * The context is filled in here only if onApplicationStart has not already set it. An empty
     * device id or guest mode returns before both the wake-up and the pass-through start.
     */
    @Override
    public void onWorkerApplicationStart() {
        LoggerHelper.d(TAG, "onWorkerApplicationStart");
        if (mApplicationContext == null) {
            mApplicationContext = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication;
        }
        if (TextUtils.isEmpty(PushCommonSetting.getInstance().getDeviceId())) {
            LoggerHelper.d(TAG, "onWorkerApplicationStart:did is empty, don't start alliance");
            return;
        }
        if (PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mIPushCommonConfiguration.isGuestMode()) {
            LoggerHelper.d(TAG, "onWorkerApplicationStart:cur is guest mode, don't start alliance");
            return;
        }
        ProcessEnum process = ToolUtils.getCurProcess(mApplicationContext);
        boolean allianceEnable = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mApplicationContext).isEnableAllianceWakeup();
        LoggerHelper.d(TAG, "startAlliance on " + process.processSuffix + " process, enableAllianceWakeup is " + allianceEnable);
        // The online setting gates only the wake-up; the pass-through below still starts when it
        // is false.
        if (allianceEnable) {
            LoggerHelper.d(TAG, "startAlliance on " + process.processSuffix + " process: isEnableAllianceWakeup is true");
            doOnStartWakeUp();
        } else {
            LoggerHelper.d(TAG, "startAlliance on " + process.processSuffix + " process: isEnableAllianceWakeup is false");
        }
        // A separate once-only flag, so pass-through starts at most once per process whatever
        // happened to the wake-up.
        if (mStartedPassThrough.getAndSet(true)) {
            LoggerHelper.d(TAG, "has started pass though, ignore");
            return;
        }
        //pass though
        LoggerHelper.d(TAG, "doOnStartPassThrough");
        PushThreadHandlerManager.inst().postRunnable(new Runnable() {
            @Override
            public void run() {
                AllianceSupport.getSupport().getPassThroughService().startRequestConfigOnWorkerProcess();
            }
        });

    }


    /**
     * Whether reporting the process terminate event is disabled.
     */
    private boolean mDisableReportTerminateEvent;

    /**
     * Whether mDisableReportTerminateEvent has already been determined.
     */
    private volatile boolean mHasCheckAllowReportAppLogEvent = false;

    /**
     * The first call records the value and registers the app status observer, but if the process
     * already has a foreground the value is forced to false and the observer removed. Later calls
     * change nothing, because the checked flag is then true.
     */
    @Override
    public void setDisableReportTerminateEvent(boolean disableReportTerminateEvent) {
        LoggerHelper.d(TAG, "[setDisableReportTerminateEvent]return disableReportTerminateEvent：" + disableReportTerminateEvent);
        if (!mHasCheckAllowReportAppLogEvent) {
            AppStatusObserverForChildProcess.getIns().addObserver(mAppStatusObserver);
            mDisableReportTerminateEvent = disableReportTerminateEvent;
            mHasCheckAllowReportAppLogEvent = true;
            if (AppStatusObserverForChildProcess.getIns().hasForeGround()) {
                mHasCheckAllowReportAppLogEvent = true;
                mDisableReportTerminateEvent = false;
                LoggerHelper.d(TAG, "[setDisableReportTerminateEvent]cur process has foreground ,return false and set mHasCheckAllowReportAppLogEvent=true");
                AppStatusObserverForChildProcess.getIns().deleteObserver(mAppStatusObserver);
            }
        }
    }

    /**
     * Returns the cached answer once it is known. Otherwise the result is false for a null
     * context, a non-main process, a foreground process or a process not started by alliance. Only
     * a main, background, alliance-started process reads the shared setting.
     */
    @Override
    public boolean disableReportTerminateEvent() {
        LoggerHelper.d(TAG, "[disableReportTerminateEvent]");
        // When the flag is set, everything below is skipped, including the alliance check and the
        // settings file read.
        if (mHasCheckAllowReportAppLogEvent) {
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]mHasCheckAllowReportAppLogEvent is true ,return mDisableReportTerminateEvent:" + mDisableReportTerminateEvent);
            return mDisableReportTerminateEvent;
        }
        if (mApplicationContext == null) {
            mApplicationContext = AppProvider.getApp();
        }
        if (mApplicationContext == null) {
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]mApplicationContext is null ,return false");
            return false;
        }
        final Context context = mApplicationContext;
        // A non-main process caches false at once, so later calls return without touching the
        // observer or settings.
        if (!ToolUtils.isMainProcess(mApplicationContext)) {
            mDisableReportTerminateEvent = false;
            mHasCheckAllowReportAppLogEvent = true;
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]cur is not main process ,return false and set mHasCheckAllowReportAppLogEvent=true");
            return false;
        }
        // The observer is added before the foreground check, so a later status change can still
        // override the cached result.
        AppStatusObserverForChildProcess.getIns().addObserver(mAppStatusObserver);
        if (AppStatusObserverForChildProcess.getIns().hasForeGround()) {
            mHasCheckAllowReportAppLogEvent = true;
            mDisableReportTerminateEvent = false;
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]cur process has foreground ,return false and set mHasCheckAllowReportAppLogEvent=true");
            AppStatusObserverForChildProcess.getIns().deleteObserver(mAppStatusObserver);
            return false;
        }

        // A null result is not cached here, so the next call runs the alliance check again.
        Boolean startedByAlliance = isStartedByAlliance(context);
        if (startedByAlliance == null) {
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]startedByAlliance is null ,return false");
            return false;
        } else if (!startedByAlliance) {
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]startedByAlliance is false ,return false and set mHasCheckAllowReportAppLogEvent=true");
            mDisableReportTerminateEvent = false;
            mHasCheckAllowReportAppLogEvent = true;
            return false;
        }
        // Process started by alliance: read the shared setting
        final boolean disableReportAppLogEvent = SettingsFileLockHelper.getInstance().disableReportTerminateEvent(mApplicationContext);
        LoggerHelper.d(TAG, "[disableReportTerminateEvent]disableReportTerminateEvent:" + disableReportAppLogEvent);
        // The flag is checked again because the observer or setDisableReportTerminateEvent may
        // have set it from another thread during the file read; in that case the value already
        // stored wins.
        if (!mHasCheckAllowReportAppLogEvent) {
            mDisableReportTerminateEvent = disableReportAppLogEvent;
            mHasCheckAllowReportAppLogEvent = true;
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]return disableReportTerminateEvent." + "disableReportTerminateEvent：" + disableReportAppLogEvent + ", set mHasCheckAllowReportAppLogEvent=true");
        } else {
            LoggerHelper.d(TAG, "[disableReportTerminateEvent]return mDisableReportTerminateEvent:" + mDisableReportTerminateEvent);
        }
        LoggerHelper.d(TAG, "[disableReportTerminateEvent]return mDisableReportTerminateEvent：" + mDisableReportTerminateEvent);
        return mDisableReportTerminateEvent;
    }

    private final SettingsExclusiveFileLock mSecondProcessLock = new SettingsExclusiveFileLock("alliance_second_process.lock");
    /**
     * One-shot observer: it removes itself after its first notification, and only a false payload
     * forces reporting back on.
     */
    private final Observer mAppStatusObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // The payload is unboxed as a boolean, so the observable must always send a non-null
            // Boolean.
            boolean mostRecentIsForeGround = (boolean) data;
            if (!mostRecentIsForeGround) {
                LoggerHelper.d(TAG, "process from background to foreground,set mDisableReportTerminateEvent=false");
                mHasCheckAllowReportAppLogEvent = true;
                mDisableReportTerminateEvent = false;
            }
            AppStatusObserverForChildProcess.getIns().deleteObserver(this);
        }
    };

    /**
     * Returns the cached value when set. In the smp process it returns the cache as is, possibly
     * null. Otherwise it compares running processes with the first-process pid from the lock
     * helper.
     */
    @Override
    public Boolean isStartedByAlliance(Context context) {
        if (mIsStartedByAlliance != null) {
            return mIsStartedByAlliance;
        }

        if (ToolUtils.isSmpProcess(context)) {
            return mIsStartedByAlliance;
        }
        // Find the name of the first process and whether the smp process is alive
        Integer firstProcessPid = SettingsFileLockHelper.getInstance().getFirstProcessPid(mApplicationContext);
        // The loop does two things: it finds the name of the process whose pid matches the
        // recorded first pid, and it notes whether any process name ends with ":smp".
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = ToolUtils.getRunningAppProcesses();
        boolean amsSmpProcessAlive = false;
        String firstAllianceProcessName = null;
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
            if ((firstProcessPid != null) && (processInfo.pid == firstProcessPid.intValue())) {
                firstAllianceProcessName = processInfo.processName;
            }
            if (processInfo.processName.endsWith(":smp")) {
                amsSmpProcessAlive = true;
            }
        }
        // True if the first process was the smp one, or if an smp process is alive while the app
        // has no foreground. If neither holds, the field keeps its old value, which is null unless
        // setIsStartedByAlliance ran.
        if (!TextUtils.isEmpty(firstAllianceProcessName) && firstAllianceProcessName.endsWith(":smp")) {
            LoggerHelper.d(TAG, "[isStartedByAlliance]first process is smp so cur app is started by alliance ");
            mIsStartedByAlliance = true;
        } else if (amsSmpProcessAlive && !AppStatusObserverForChildProcess.getIns().hasForeGround()) {
            LoggerHelper.d(TAG, "[isStartedByAlliance]first process is not smp but cur app has not foreground and smpIsAlive so cur app is started by alliance");
            mIsStartedByAlliance = true;
        } else {
            LoggerHelper.d(TAG, "[isStartedByAlliance]first process is null and smp is not alive,not started by alliance");
        }
        return mIsStartedByAlliance;
    }


    /**
     * Overrides the cache that isStartedByAlliance reads, so after this call that method returns
     * the given value at once.
     */
    @Override
    public void setIsStartedByAlliance(boolean isStartedByAlliance) {
        mIsStartedByAlliance = isStartedByAlliance;
    }

    /**
     * 开始网络检测
     */
    @Override
    public void startNetworkDetect() {
        // Starts polling at once; handleMessage then reschedules itself until the network is
        // ready.
        PushThreadHandlerManager.inst().getHandler(this).sendEmptyMessage(MSG_WHAT_NETWORK_READY);
    }

    /**
     * Polls until a real network client is available, then calls onNetworkReady.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_WHAT_NETWORK_READY) {
            // Readiness is judged only by the default client's class name; while it contains
            // "DummyNetworkClient", the same message is resent after 3000 ms, so polling continues
            // with no upper limit.
            if (NetworkClient.getDefault().getClass().getName().contains("DummyNetworkClient")) {
                LoggerHelper.d(TAG, "network is not ready:" + NetworkClient.getDefault().getClass().getName());
                PushThreadHandlerManager.inst().getHandler(this).sendEmptyMessageDelayed(MSG_WHAT_NETWORK_READY, NETWORK_CHECK_INTERVAL_IN_MILL);
            } else {
                LoggerHelper.d(TAG, "network is ready!");
                onNetworkReady();
            }
            // Returning true marks this message as handled; other message codes return false and
            // are left to the handler's own handling.
            return true;
        }
        return false;
    }

    /**
     * 网络初始化后需要执行的操作
     */
    @Override
    public void onNetworkReady() {
        // Uses the application context captured at startup, so this relies on onApplicationStart
        // or onWorkerApplicationStart having run first.
        Utils.doAfterNetworkReady(mApplicationContext);
    }
}
