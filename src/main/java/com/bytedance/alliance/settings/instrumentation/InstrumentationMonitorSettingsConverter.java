package com.bytedance.alliance.settings.instrumentation;

import com.bytedance.push.settings.IDefaultValueProvider;
import com.bytedance.push.settings.ITypeConverter;

/**
 * Settings converter. A stored string that fails JSON parsing falls back to the defaults in the
 * model's init().
 */
public class InstrumentationMonitorSettingsConverter implements ITypeConverter<InstrumentationMonitorSettingsModel>,
        IDefaultValueProvider<InstrumentationMonitorSettingsModel> {
    @Override
    public InstrumentationMonitorSettingsModel create() {
        return new InstrumentationMonitorSettingsModel();
    }

    @Override
    public String from(InstrumentationMonitorSettingsModel value) {
        return value.toString();
    }

    @Override
    public InstrumentationMonitorSettingsModel to(String value) {
        return new InstrumentationMonitorSettingsModel(value);
    }
}
