// Stand-in for the privacy SDK's environment API: the host hooks it takes, its init entry, and the implementation (helios.sdk.HeliosEnvImpl) found by name.
package com.bytedance.helios.api;

import android.app.Application;

import com.bytedance.helios.api.config.AbstractSettings;
import com.bytedance.helios.api.config.RuleInfo;
import com.bytedance.helios.api.config.SceneRuleInfo;
import com.bytedance.helios.api.consumer.EventHandler;
import com.bytedance.helios.api.consumer.PrivacyEvent;
import com.bytedance.helios.api.host.IAppLog;
import com.bytedance.helios.api.host.IEngineManager;
import com.bytedance.helios.api.host.IEventMonitor;
import com.bytedance.helios.api.host.IExceptionMonitor;
import com.bytedance.helios.api.host.ILogger;
import com.bytedance.helios.api.host.IRuleEngine;
import com.bytedance.helios.api.host.IStore;
import com.bytedance.helios.api.network.NetworkEventHandler;
import com.bytedance.helios.api.rule.ParameterChecker;

import java.util.List;
import java.util.Map;

public abstract class HeliosEnv {
    private static volatile HeliosEnv sInstance;

    /** What the host tells the SDK about itself. */
    public interface DataProxy {
        Application getContext();

        int getAppId();

        String getChannel();

        String getDeviceId();

        String getUserRegion();

        String getBizUserRegion();

        boolean isFirstStart();

        AbstractSettings getSettings();

        /** Scene rules to use instead of the built-in ones; null keeps the built-in ones. */
        default List<SceneRuleInfo> getDefaultRules() {
            return null;
        }
    }

    public interface FinishInitCallback {
        void onInitialized();
    }

    /** Lets the host drop events before the rules see them. */
    public interface ISkipFilter {
        boolean doEventSkip(PrivacyEvent privacyEvent, boolean secondFactorOnly);
    }

    public interface Callback {
        void onCallback(Map<String, Object> data);
    }

    protected IRuleEngine ruleEngine;
    protected ILogger logger;
    protected IEventMonitor eventMonitor;
    protected IExceptionMonitor exceptionMonitor;
    protected IAppLog appLog;
    protected IStore store;

    public static HeliosEnv get() {
        if (sInstance == null) {
            synchronized (HeliosEnv.class) {
                if (sInstance == null) {
                    try {
                        sInstance = (HeliosEnv) Class.forName("com.bytedance.helios.sdk.HeliosEnvImpl").getMethod("get").invoke(null);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("no Helios implementation", e);
                    }
                }
            }
        }
        return sInstance;
    }

    public void init(DataProxy dataProxy, FinishInitCallback callback) {
        initLocked(dataProxy, callback);
    }

    public abstract void initLocked(DataProxy dataProxy, FinishInitCallback callback);

    public abstract boolean isEnabled();

    public abstract boolean isOffLineEnv();

    public abstract Integer getSensitiveApiCount();

    public abstract String getSensitiveApiVersion();

    public abstract Boolean isCoverAPI(int apiId);

    public abstract void markCameraStatus(String apiId, String type, boolean isUsing);

    public abstract void markMicrophoneStatus(String apiId, String type, boolean isUsing);

    public abstract void recordRegionEvent(Map<String, Object> map);

    public abstract void registerCallback(int event, Callback callback);

    public abstract void unregisterCallback(int event, Callback callback);

    public abstract void registerEngineManager(String key, IEngineManager... engineManager);

    public abstract void registerEventHandler(EventHandler handler);

    public abstract void unregisterEventHandler(EventHandler handler);

    public abstract void ruleChangeNotify(String rule, boolean on);

    public abstract void ruleChangeNotify(RuleInfo ruleInfo);

    public abstract void setPrivacyEventQuickExecutor(ISkipFilter filter);

    public abstract void switchCustomParameterHandler(ParameterChecker handler, boolean isEnabled);

    public abstract void switchEventHandler(NetworkEventHandler handler, Boolean isEnable);

    public abstract void updateSettings();

    public IExceptionMonitor getExceptionMonitor() {
        return exceptionMonitor;
    }

    public void setRuleEngine(IRuleEngine ruleEngine) {
        this.ruleEngine = ruleEngine;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEventMonitor(IEventMonitor eventMonitor) {
        this.eventMonitor = eventMonitor;
    }

    public void setExceptionMonitor(IExceptionMonitor exceptionMonitor) {
        this.exceptionMonitor = exceptionMonitor;
    }

    public void setAppLog(IAppLog appLog) {
        this.appLog = appLog;
    }

    public void setStore(IStore store) {
        this.store = store;
    }
}
