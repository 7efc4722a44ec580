// Stand-in for the privacy SDK's module contracts: a service is started with the settings, a component joins the event flow; both get the host hooks.
package com.bytedance.helios.api;

import android.app.Application;

import com.bytedance.helios.api.config.SettingsModel;
import com.bytedance.helios.api.host.IAppLog;
import com.bytedance.helios.api.host.IEventMonitor;
import com.bytedance.helios.api.host.IExceptionMonitor;
import com.bytedance.helios.api.host.ILogger;
import com.bytedance.helios.api.host.IRuleEngine;
import com.bytedance.helios.api.host.IStore;

import java.util.Map;

public interface HeliosService {
    void init(Application application, Map<String, Object> params);

    void start();

    void stop();

    void onNewSettings(SettingsModel settings);

    default void setExceptionMonitor(IExceptionMonitor monitor) {
    }

    default void setEventMonitor(IEventMonitor monitor) {
    }

    default void setLogger(ILogger logger) {
    }

    default void setAppLog(IAppLog appLog) {
    }

    default void setStore(IStore store) {
    }

    default void setRuleEngine(IRuleEngine ruleEngine) {
    }
}
