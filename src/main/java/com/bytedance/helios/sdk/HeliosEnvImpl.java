/*
 * Process-wide singleton that takes host data through initLocked, loads Helios settings and
 * default scene rules, and brings up the monitoring pieces once settings are ready. Settings
 * arrive on the monitor thread; the first time they are marked ready, checkAllCommonEnvReady
 * pushes them into the managers, loads each listed component, starts each listed service and then
 * calls the finish callback. Host implementations (logger, monitors, store, rule engine, app log)
 * are kept in fields so that components and services loaded later receive them. Changes made after
 * loading are forwarded to the already registered instances by a task posted to MonitorThread's
 * handler. updateSettings re-reads the settings source and notifies everything only when the
 * version string differs.
 */
package com.bytedance.helios.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.bytedance.helios.api.Component;
import com.bytedance.helios.api.HeliosEnv;
import com.bytedance.helios.api.HeliosService;
import com.bytedance.helios.api.config.AbstractSettings;
import com.bytedance.helios.api.config.RuleInfo;
import com.bytedance.helios.api.config.SceneRuleInfo;
import com.bytedance.helios.api.config.SettingsModel;
import com.bytedance.helios.api.consumer.BaseEvent;
import com.bytedance.helios.api.consumer.EventHandler;
import com.bytedance.helios.api.consumer.EventHandlerCenter;
import com.bytedance.helios.api.consumer.Logger;
import com.bytedance.helios.api.consumer.internal.DefaultUncaughtExceptionHandler;
import com.bytedance.helios.api.host.IAppLog;
import com.bytedance.helios.api.host.IEngineManager;
import com.bytedance.helios.api.host.IEventMonitor;
import com.bytedance.helios.api.host.IExceptionMonitor;
import com.bytedance.helios.api.host.ILogger;
import com.bytedance.helios.api.host.IRuleEngine;
import com.bytedance.helios.api.host.IStore;
import com.bytedance.helios.api.network.HeliosForNetworkProxy;
import com.bytedance.helios.api.network.INetworkService;
import com.bytedance.helios.api.network.NetworkEventHandler;
import com.bytedance.helios.api.rule.ParameterChecker;
import com.bytedance.helios.common.utils.MainHandler;
import com.bytedance.helios.common.utils.MonitorThread;
import com.bytedance.helios.common.utils.WorkerThread;
import com.bytedance.helios.sdk.anchor.AnchorManager;
import com.bytedance.helios.sdk.anchor.CustomAnchorMonitor;
import com.bytedance.helios.sdk.appexit.AppExitReasonManager;
import com.bytedance.helios.sdk.consumer.ReportWrapper;
import com.bytedance.helios.sdk.engine.EngineManager;
import com.bytedance.helios.sdk.rule.DefaultRules;
import com.bytedance.helios.sdk.rule.RuleChangeSubject;
import com.bytedance.helios.sdk.rule.degrade.ReturnTypeUtilKt;
import com.bytedance.helios.sdk.rule.frequency.ApiStatisticsManager;
import com.bytedance.helios.sdk.rule.handler.ApiStatisticsActionHandler;
import com.bytedance.helios.sdk.rule.impl.RulesManager;
import com.bytedance.helios.sdk.sampler.SamplerManager;
import com.bytedance.helios.sdk.utils.EventFactoryUtils;
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils;
import com.bytedance.helios.statichook.config.ApiHookConfig;

import helios.region.event.task.CapabilityStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helios配置
 */
public class HeliosEnvImpl extends HeliosEnv implements AbstractSettings.OnSettingsChangedListener {

    /**
     * Assigned 0 in the static block below.
     */
    public static final int DEFAULT_FLAGS;

    private static final String TAG = "HeliosEnv";
    private static final String API_SERVICE = "com.bytedance.helios.sdk.ApiMonitorService";
    private static final String APPOPS_SERVICE = "com.bytedance.helios.sdk.appops.AppOpsService";
    private static final String AUDIO_SERVICE = "com.bytedance.helios.nativeaudio.NativeAudioService";
    private static final String BINDER_SERVICE = "com.bytedance.helios.binder.impl.BinderService";
    private static final String CACHE_COMPONENT = "com.bytedance.helios.cache.CacheComponent";

    private static final String CONSUMER_COMPONENT = "com.bytedance.helios.consumer.DefaultConsumerComponent";
    private static final String SKYEYE_COMPONENT = "com.bytedance.helios.tools.skyeye.SkyEyeComponent";
    private static final String NETWORK_COMPONENT = "com.bytedance.helios.network.NetworkComponent";

    /**
     * Fully qualified class names resolved by ComponentFactory.getService in array order; an entry
     * that resolves to null is skipped.
     */
    private static final String[] LOCAL_SERVICES;
    /**
     * Resolved by ComponentFactory.getComponent in array order; the instance built for
     * NETWORK_COMPONENT is also kept in networkComponent.
     */
    private static final String[] LOCAL_COMPONENTS;
    private Application mApplication;// 宿主Application
    private DataProxy mDataProxy = null;//宿主数据源
    private String mChannel = "";// 渠道
    private int mAppId = -1;// 应用ID
    private boolean mFirstStart = false;// 应用是否首次启动
    private boolean mDebuggable = false;// 应用是否调试模式
    /**
     * Set once by checkAllCommonEnvReady so its start sequence cannot run a second time.
     */
    private boolean mEnvReady = false;
    /**
     * Set on the monitor thread once the settings model is read; isEnabled and
     * checkAllCommonEnvReady read it.
     */
    private boolean mEnvSettingsReady = false;//env设置准备好
    /**
     * Checked and then set by initLocked, so any later call to initLocked returns without doing
     * anything.
     */
    private volatile boolean mInitialized = false;
    private long mVersionCode = 0;// 应用版本号
    private String mVersionName = "";
    private AbstractSettings mSettings = null;
    /**
     * A default model until initSettingsAsync replaces it; updateSettings replaces it again with a
     * merged model whenever the version changes.
     */
    private SettingsModel mEnvSettings = new SettingsModel();//Helios初始化配置

    /**
     * Appended to only by tasks on the monitor thread through addCheckPointAsync; getCheckPoints
     * hands out this same list.
     */
    private final List<CheckPoint> mCheckPoints = new LinkedList<>();
    /**
     * Returned as the live set by getBinderSupportApis and read by isApiSupportBinder.
     */
    private final Set<Integer> binderSupportApis = new ArraySet<>();

    /**
     * Host implementations cached here so components and services created after a setter call
     * still receive them in tryLoadComponents and tryStartHeliosServices.
     */
    private ILogger mLoggerImpl = null;
    private IEventMonitor mEventMonitorImpl = null;
    private IExceptionMonitor mExceptionMonitorImpl = null;
    private IStore mStoreImpl = null;
    private IRuleEngine mRuleEngineImpl = null;
    private IAppLog mAppLogImpl = null;

    /**
     * May be null; called on the monitor thread after all components and services have been
     * loaded.
     */
    private FinishInitCallback finishInitCallback = null;


    /**
     * Passed to every component and service under the "heliosForNetworkProxy" key of their init
     * parameter map.
     */
    private HeliosForNetworkProxy heliosForNetworkProxy = new HeliosForNetworkProxy() {
        @Override
        public void initContext(@NonNull BaseEvent baseEvent) {
            EventFactoryUtils.INSTANCE.initBaseEventContext(baseEvent);
        }

        @Override
        @Nullable
        public Object getFuseResult(@Nullable String mapKey) {
            // A null or empty key returns null without any lookup.
            if (TextUtils.isEmpty(mapKey)) {
                return null;
            }
            return ReturnTypeUtilKt.getResultByReturnType("", mapKey);
        }
    };

    @Nullable
    public ISkipFilter skipFilter = null;
    /**
     * Registered instances that later settings and host-implementation changes are forwarded to;
     * being sets, one instance added twice is kept once.
     */
    private final Set<HeliosService> mServices = new ArraySet<>();
    private final Set<Component> mComponents = new ArraySet<>();
    /**
     * Set by tryLoadComponents when NETWORK_COMPONENT loads; switchEventHandler does nothing while
     * it is still null.
     */
    private Component networkComponent = null;

    static {
        DEFAULT_FLAGS = 0;
        LOCAL_SERVICES = new String[]{API_SERVICE, APPOPS_SERVICE, BINDER_SERVICE, AUDIO_SERVICE};
        LOCAL_COMPONENTS = new String[]{CONSUMER_COMPONENT, SKYEYE_COMPONENT, CACHE_COMPONENT, NETWORK_COMPONENT};
    }

    /**
     * Keyed by scene name; both maps are built in initLocked by initDefaultRules.
     */
    private Map<String, SceneRuleInfo> mDefaultSceneRules;
    private Map<String, RuleInfo> mDefaultRuleInfo;

    @Keep
    public static class CheckPoint {
        public final String name;
        public final String message;
        public final long timestamp;

        public CheckPoint(String name, String message) {
            this(name, message, System.currentTimeMillis());
        }

        public CheckPoint(String name, String message, long timestamp) {
            this.name = name;
            this.message = message;
            this.timestamp = timestamp;
        }

        @NonNull
        @Override
        public String toString() {
            return new StringBuilder().append("CheckPoint(")
                    .append("name=").append(name)
                    .append(", message=").append(message)
                    .append(", timestamp=").append(timestamp)
                    .append(")").toString();
        }
    }


    /**
     * Eagerly created when the class is initialised; every caller of get() shares it.
     */
    private static final HeliosEnvImpl INSTANCE = new HeliosEnvImpl();


    @Keep
    public static HeliosEnvImpl get() {
        return INSTANCE;
    }

    private void addCheckPointAsync(CheckPoint point) {
        // The add runs on the monitor thread so that all changes to the unsynchronised LinkedList
        // happen on one thread.
        MonitorThread.getHandler().post(() -> mCheckPoints.add(point));
    }

    // 所有数据准备好后去初始化rule、采样初始化
    private synchronized void checkAllCommonEnvReady() {
        // Runs only once and only after settings are loaded: initSettingsAsync sets
        // mEnvSettingsReady and then calls this, so mEnvReady goes from false to true, and any
        // later call finds it true and does nothing.
        if (!mEnvReady && mEnvSettingsReady) {
            mEnvReady = true;
            ActionInvokerEntrance.INSTANCE.setEnvReady(true);
            // isOffLineEnv reads the test-channel list from mEnvSettings, so it has to run after
            // the loaded settings are in place, which the guard above ensures.
            ActionInvokerEntrance.INSTANCE.setOffLineEnv(isOffLineEnv());
            Logger.i("Helios-Common-Env", "checkAllCommonEnvReady");
            // The start sequence runs on the monitor thread: managers get the settings first, then
            // components are loaded, then services are started, and the callback runs last.
            MonitorThread.getHandler().post(() -> {
                long start = System.currentTimeMillis();
                SamplerManager.INSTANCE.onNewSettings(mEnvSettings);
                AnchorManager.INSTANCE.onNewSettings(mEnvSettings);
                EngineManager.INSTANCE.onNewSettings(mEnvSettings);
                AppExitReasonManager.INSTANCE.onNewSettings(mEnvSettings);
                ApiStatisticsManager.INSTANCE.onNewSettings(mEnvSettings);
                for (HeliosService service : mServices) {
                    service.onNewSettings(mEnvSettings);
                }
                // Components are loaded before services, so a service's init runs after every
                // component's init.
                tryLoadComponents();
                tryStartHeliosServices();

                if (finishInitCallback != null) {
                    finishInitCallback.onInitialized();
                }

                ReportWrapper.report("HeliosEnvImpl.checkAllCommonEnvReady", start, true);
            });

            // Logs the settings version on the worker thread ten seconds after the environment
            // became ready.
            WorkerThread.getHandler().postDelayed(() -> Logger.i("Helios-Common-Env", mEnvSettings.getVersion()), 10000);


        }
    }

    // 获取应用版本信息
    private void initAppInfo(Application application) {
        // Tests the FLAG_DEBUGGABLE bit of the manifest flags; the result feeds isOffLineEnv.
        mDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        try {
            PackageInfo pkg = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // getLongVersionCode exists from API 28 (P); older releases fall back to the int
            // versionCode field.
            mVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pkg.getLongVersionCode() : pkg.versionCode;
            mVersionName = pkg.versionName;
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns each scene into a RuleInfo of the same name: "auto" if enabled, else "manual", with
     * monitor ids followed by block ids. For example, an enabled scene "x" with monitor [1,2] and
     * block [3] gives RuleInfo("x", "auto", [1,2,3], []). A repeated scene name keeps the later
     * entry in both maps.
     */
    private void initDefaultRules(List<SceneRuleInfo> sceneRules) {
        // A null list falls back to the built-in DefaultRules scenes.
        List<SceneRuleInfo> list = sceneRules == null ? DefaultRules.INSTANCE.getDEFAULT_SCENE_RULE() : sceneRules;
        Map<String, SceneRuleInfo> sceneRuleInfoMap = new ArrayMap<>();
        Map<String, RuleInfo> ruleInfoMap = new ArrayMap<>();
        for (SceneRuleInfo item : list) {
            sceneRuleInfoMap.put(item.getName(), item);
            // Copied so the addAll below does not modify the scene's own monitor-id list.
            List<String> list1 = new ArrayList<>(item.getMonitorApiIds());
            list1.addAll(item.getBlockApiIds());
            RuleInfo ruleInfo = new RuleInfo(item.getName(),
                    item.getEnabled() ? "auto" : "manual",
                    list1,
                    new ArrayList<>());
            ruleInfoMap.put(item.getName(), ruleInfo);
        }
        mDefaultSceneRules = sceneRuleInfoMap;
        mDefaultRuleInfo = ruleInfoMap;
    }

    private void initLifecycleMonitor() {
        // Posted to the main thread, where LifecycleMonitor is initialised with the host
        // Application.
        MainHandler.get().post(() -> {
            long start = System.currentTimeMillis();
            LifecycleMonitor.get().initialize(mApplication);
            ReportWrapper.report("LifecycleMonitor.initialize", start, true);
        });
    }

    private void initParams(DataProxy dataProxy) {
        // mApplication is set first because initAppInfo reads the package manager and flags from
        // it.
        mApplication = dataProxy.getContext();
        initAppInfo(mApplication);

        mChannel = dataProxy.getChannel();
        mAppId = dataProxy.getAppId();
        mFirstStart = dataProxy.isFirstStart();
        mDataProxy = dataProxy;
    }

    //更新配置
    private void initSettingsAsync(AbstractSettings abstractSettings) {
        // Posted to the monitor thread; onNewSettings queues its own task and
        // checkAllCommonEnvReady queues the start sequence after it. Rules are therefore refreshed
        // before components load, and that first refresh reaches no components or services because
        // none are registered yet.
        MonitorThread.getHandler().post(() -> {
            long start = System.currentTimeMillis();
            try {
                mSettings = abstractSettings;
                mEnvSettings = mSettings.getModel();
                mEnvSettingsReady = true;
                onNewSettings(mEnvSettings);
                checkAllCommonEnvReady();
            } finally {
                ReportWrapper.report("HeliosEnvImpl.initSettingsAsync", start, true);
            }
        });
    }

    // 为监控线程和工作线程设置uncaughtExceptionHandler
    private void installUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        // Both background threads get the same handler, so an exception on either is handled the
        // same way.
        MonitorThread.get().setUncaughtExceptionHandler(uncaughtExceptionHandler);
        WorkerThread.get().setUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    /**
     * 规则是否启用
     *
     * @param rule 规则key
     * @return 是否启用
     */
    public static boolean isRuleEnabled(String rule) {
        return RulesManager.INSTANCE.isRuleEnabled(rule);
    }

    private void tryLoadComponents() {
        // Same keys as the map in tryStartHeliosServices; this one map instance is passed to every
        // component.
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("settings", mEnvSettings);
        paramsMap.put("dataProxy", mDataProxy);
        paramsMap.put("heliosForNetworkProxy",heliosForNetworkProxy);
        paramsMap.put("debug", mDebuggable);
        for (String className : LOCAL_COMPONENTS) {
            Component component = ComponentFactory.getComponent(className);
            Logger.d(TAG, "tryLoadComponents: " + component);
            if (component != null) {
                // Host implementations are set before init, so a component can use them while
                // initialising.
                component.setExceptionMonitor(mExceptionMonitorImpl);
                component.setEventMonitor(mEventMonitorImpl);
                component.setLogger(mLoggerImpl);
                component.setAppLog(mAppLogImpl);
                component.setStore(mStoreImpl);
                component.setRuleEngine(mRuleEngineImpl);
                // Registered before init so later setter calls and settings changes reach it.
                mComponents.add(component);

                component.init(getApplication(), paramsMap);
                if (className.equals(NETWORK_COMPONENT)){
                   networkComponent = component;
                }
            }
        }
    }

    private void tryStartHeliosServices() {
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("settings", mEnvSettings);
        paramsMap.put("dataProxy", mDataProxy);
        paramsMap.put("heliosForNetworkProxy",heliosForNetworkProxy);
        paramsMap.put("debug", mDebuggable);
        for (String className : LOCAL_SERVICES) {
            HeliosService service = ComponentFactory.getService(className);
            Logger.d(TAG, "tryStartHeliosServices: " + service);
            if (service != null) {
                // Unlike components, a service is registered and initialised before the host
                // implementations are set, and it is started only after all of them are set.
                mServices.add(service);
                service.init(getApplication(), paramsMap);
                service.setExceptionMonitor(mExceptionMonitorImpl);
                service.setEventMonitor(mEventMonitorImpl);
                service.setLogger(mLoggerImpl);
                service.setAppLog(mAppLogImpl);
                service.setStore(mStoreImpl);
                service.setRuleEngine(mRuleEngineImpl);
                service.start();
            }
        }
    }

    /**
     * 获取应用ID
     */
    public int getAppId() {
        return mAppId;
    }

    /**
     * 获取应用版本号
     */
    public long getAppVersionCode() {
        return mVersionCode;
    }

    /**
     * 获取应用版本名
     */
    public String getAppVersionName() {
        return mVersionName;
    }

    /**
     * 获取宿主Application
     */
    public Application getApplication() {
        return mApplication;
    }

    public Set<Integer> getBinderSupportApis() {
        return binderSupportApis;
    }

    /**
     * Region, device id and the like return "" until initLocked has set mDataProxy.
     */
    public String getBizUserRegion() {
        if (mDataProxy == null) {
            return "";
        }
        return mDataProxy.getBizUserRegion();
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * Returns the live list, which changes on the monitor thread while callers may be reading it.
     */
    public List<CheckPoint> getCheckPoints() {
        return mCheckPoints;
    }

    public Application getContext() {
        return mApplication;
    }

    @Nullable
    public DataProxy getDataProxy() {
        return mDataProxy;
    }

    public Map<String, RuleInfo> getDefaultRuleInfo() {
        return mDefaultRuleInfo;
    }

    public Map<String, SceneRuleInfo> getDefaultSceneRules() {
        return mDefaultSceneRules;
    }

    public String getDeviceId() {
        if (mDataProxy == null) {
            return "";
        }
        return mDataProxy.getDeviceId();
    }

    @Nullable
    public IRuleEngine getRuleEngine() {
        return mRuleEngineImpl;
    }

    @Override
    public Integer getSensitiveApiCount() {
        // Counts the hook configurations registered in ApiHookConfig.
        return ApiHookConfig.getApiConfigs().size();
    }

    @Override
    public String getSensitiveApiVersion() {
        return ApiHookConfig.getInvokerVersion();
    }

    public SettingsModel getSettings() {
        return mEnvSettings;
    }

    @Nullable
    public IStore getStore() {
        return mStoreImpl;
    }

    public String getUserRegion() {
        if (mDataProxy == null) {
            return "";
        }
        return mDataProxy.getUserRegion();
    }

    @Override
    public void initLocked(@NonNull DataProxy dataProxy, FinishInitCallback finishInitCallback) {
        // Only the first call takes effect; later calls keep the first data proxy and callback.
        if (mInitialized) {
            return;
        }
        mInitialized = true;

        this.finishInitCallback = finishInitCallback;
        initParams(dataProxy);
        // Only posts the settings load, so the steps below run before settings are in place.
        initSettingsAsync(dataProxy.getSettings());
        // Default rules are built on the calling thread.
        initDefaultRules(dataProxy.getDefaultRules());

        installUncaughtExceptionHandler(DefaultUncaughtExceptionHandler.INSTANCE);
        initLifecycleMonitor();
        // The message is built on the calling thread, so it may show the default model's version
        // because the settings load was only posted.
        addCheckPointAsync(new CheckPoint("helios init", new StringBuilder("isFirstStart:").append(mFirstStart).append(",version:").append(mEnvSettings.getVersion()).toString()));
    }

    /**
     * Looks up the id in binderSupportApis.
     */
    public boolean isApiSupportBinder(int apiId) {
        return binderSupportApis.contains(apiId);
    }

    @Override
    public Boolean isCoverAPI(int apiId) {
        // Covered means SensitiveAPIUtils holds a config for the id.
        return SensitiveAPIUtils.INSTANCE.getConfig(apiId) != null;
    }

    @Override
    public boolean isEnabled() {
        // On first start this is always true; otherwise settings must be loaded and enabled. For
        // example, not first start with settings still loading gives false.
        return mFirstStart || (mEnvSettingsReady && mEnvSettings.getEnabled());
    }

    public boolean isFirstStart() {
        return mFirstStart;
    }

    @Override
    public boolean isOffLineEnv() {
        // Offline means a debuggable build or a channel listed in the settings' test channels.
        return mDebuggable || isTestEnv();
    }

    public boolean isTestEnv() {
        // Before settings load, this reads the default model's list.
        return mEnvSettings.getTestEnvChannels().contains(mChannel);
    }

    @Override
    public void markCameraStatus(String apiId, String type, boolean isUsing) {
        // 1: 摄像头
        if (isUsing) {
            CustomAnchorMonitor.startUsing(1, apiId, type);
        } else {
            CustomAnchorMonitor.stopUsing(1, apiId, type);
        }
    }

    @Override
    public void markMicrophoneStatus(String apiId, String type, boolean isUsing) {
        // 2: 麦克风
        if (isUsing) {
            CustomAnchorMonitor.startUsing(2, apiId, type);
        } else {
            CustomAnchorMonitor.stopUsing(2, apiId, type);
        }
    }

    @Override
    public void onNewSettings(@NonNull SettingsModel settings) {
        // Each time, on the monitor thread, RulesManager is initialised and given the settings,
        // then every registered service and after it every registered component is notified.
        MonitorThread.getHandler().post(() -> {
            long start = System.currentTimeMillis();
            RulesManager.INSTANCE.init();
            RulesManager.INSTANCE.onNewSettings(settings);
            for (HeliosService service : mServices) {
                service.onNewSettings(settings);
            }
            for (Component component : mComponents) {
                component.onNewSettings(settings);
            }

            ReportWrapper.report("HeliosEnvImpl.onSettingsChanged", start, true);
            // The check point is added by another posted task, so it lands after this task
            // finishes.
            addCheckPointAsync(new CheckPoint("settings change", new StringBuilder("version:").append(settings.getVersion()).toString()));
        });
    }


    @Override
    public void recordRegionEvent(Map<String, Object> map) {
        // CapabilityStore is a Runnable run on the monitor thread with the given map.
        MonitorThread.getHandler().post(new CapabilityStore(map));
    }

    @Override
    public void registerCallback(int event, @NonNull Callback callback) {
        // Only event 1 is routed to ApiStatisticsActionHandler; any other event is ignored.
        switch (event) {
            case 1:
                ApiStatisticsActionHandler.INSTANCE.registerCallback(callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void registerEngineManager(String key, IEngineManager... engineManager) {
        EngineManager.INSTANCE.registerEngineManager(key, engineManager);
    }

    @Override
    public void registerEventHandler(@NonNull EventHandler handler) {
        EventHandlerCenter.getInstance().registerEventHandler(handler);
    }

    @Override
    public void ruleChangeNotify(String rule, boolean b) {
        RuleChangeSubject.notify(rule, b);
    }

    @Override
    public void setAppLog(IAppLog appLog) {
        // The field is stored on the calling thread so that instances created later get it; the
        // posted task updates those already registered.
        super.setAppLog(appLog);
        Logger.i(TAG, "setAppLog " + appLog);
        mAppLogImpl = appLog;
        MonitorThread.getHandler().post(() -> {
            for (Component component : mComponents) {
                component.setAppLog(appLog);
            }
            for (HeliosService service : mServices) {
                service.setAppLog(appLog);
            }
        });
    }

    @Override
    public void setEventMonitor(@NonNull IEventMonitor eventMonitor) {
        // Same pattern as setAppLog: cache the implementation, then forward it to registered
        // instances on the monitor thread.
        super.setEventMonitor(eventMonitor);
        Logger.i(TAG, "setEventMonitor " + eventMonitor);
        mEventMonitorImpl = eventMonitor;
        MonitorThread.getHandler().post(() -> {
            for (Component component : mComponents) {
                component.setEventMonitor(eventMonitor);
            }
            for (HeliosService service : mServices) {
                service.setEventMonitor(eventMonitor);
            }
        });
    }

    @Override
    public void setExceptionMonitor(@NonNull IExceptionMonitor exceptionMonitor) {
        super.setExceptionMonitor(exceptionMonitor);
        Logger.i(TAG, "setExceptionMonitor " + exceptionMonitor);
        mExceptionMonitorImpl = exceptionMonitor;
        MonitorThread.getHandler().post(() -> {
            for (Component component : mComponents) {
                component.setExceptionMonitor(exceptionMonitor);
            }
            for (HeliosService service : mServices) {
                service.setExceptionMonitor(exceptionMonitor);
            }
        });
    }

    @Override
    public void setLogger(@NonNull ILogger logger) {
        super.setLogger(logger);
        Logger.i(TAG, "setLogger " + logger);
        mLoggerImpl = logger;
        MonitorThread.getHandler().post(() -> {
            for (Component component : mComponents) {
                component.setLogger(logger);
            }
            for (HeliosService service : mServices) {
                service.setLogger(logger);
            }
        });
    }

    @Override
    public void setPrivacyEventQuickExecutor(ISkipFilter filter) {
        // Only stored here; a null filter clears it.
        skipFilter = filter;
    }

    @Override
    public void setRuleEngine(@NonNull IRuleEngine ruleEngine) {
        super.setRuleEngine(ruleEngine);
        Logger.i(TAG, "setRuleEngine " + ruleEngine);
        mRuleEngineImpl = ruleEngine;
        MonitorThread.getHandler().post(() -> {
            for (Component component : mComponents) {
                component.setRuleEngine(ruleEngine);
            }
            for (HeliosService service : mServices) {
                service.setRuleEngine(ruleEngine);
            }
        });
    }

    @Override
    public void setStore(@NonNull IStore store) {
        super.setStore(store);
        Logger.i(TAG, "setStore: " + store);
        mStoreImpl = store;
        MonitorThread.getHandler().post(() -> {
            for (Component component : mComponents) {
                component.setStore(store);
            }
            for (HeliosService service : mServices) {
                service.setStore(store);
            }
        });
    }

    @Override
    public void switchCustomParameterHandler(ParameterChecker handler, boolean isEnabled) {
        EngineManager.INSTANCE.switchCustomParameterHandler(handler, isEnabled);
    }

    @Override
    public void switchEventHandler(NetworkEventHandler handler, Boolean isEnable) {
        // Does nothing until tryLoadComponents has loaded the network component.
        if(networkComponent!=null){
            ((INetworkService)networkComponent).switchEventHandler(handler,isEnable);
        }
    }

    @Override
    public void unregisterCallback(int event, @NonNull Callback callback) {
        switch (event) {
            // Mirrors registerCallback: only event 1 is handled.
            case 1:
                ApiStatisticsActionHandler.INSTANCE.unregisterCallback(callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void unregisterEventHandler(@NonNull EventHandler handler) {
        EventHandlerCenter.getInstance().unregisterEventHandler(handler);
    }

    @Override
    public void updateSettings() {
        // mSettings is set inside the posted settings load, so calling this earlier does nothing.
        if (mSettings != null) {
            MonitorThread.getHandler().post(() -> {
                SettingsModel newSettings = mSettings.getModel();
                // TextUtils.equals also treats two null versions as equal. For example, current
                // "10" and new "10" changes nothing, while "10" to "11" builds a merged model and
                // notifies everything.
                if (!TextUtils.equals(mEnvSettings.getVersion(), newSettings.getVersion())) {
                    SettingsModel originalEnvSettings = mEnvSettings;
                    // The new model is built from the current model and the newly read one, and it
                    // replaces mEnvSettings before the listeners are notified.
                    mEnvSettings = SettingsModel.copyAndUpdate(originalEnvSettings, newSettings);
                    onNewSettings(mEnvSettings);
                    Logger.i("Helios-Common-Env", "onSettingsChanged originalEnvSettings=" + originalEnvSettings.getVersion() + "newSettings=" + mEnvSettings.getVersion());
                    Logger.d("Helios-Common-Env", mEnvSettings.toString());
                }
            });
        }
    }

    @Override
    public void ruleChangeNotify(RuleInfo ruleInfo) {
        RuleChangeSubject.notify(ruleInfo);
    }
}
