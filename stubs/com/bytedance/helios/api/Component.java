// Stand-in for the privacy SDK's optional component contract (see HeliosService).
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

public interface Component {
    void init(Application application, Map<String, Object> params);

    void onNewSettings(SettingsModel settings);

    void setExceptionMonitor(IExceptionMonitor monitor);

    void setEventMonitor(IEventMonitor monitor);

    void setLogger(ILogger logger);

    void setAppLog(IAppLog appLog);

    void setStore(IStore store);

    void setRuleEngine(IRuleEngine ruleEngine);
}
