package com.bytedance.alliance.settings.instrumentation;

import com.bytedance.push.settings.IDefaultValueProvider;
import com.bytedance.push.settings.ITypeConverter;

/**
 * Settings converter. An empty stored value yields an empty model rather than null.
 */
public class AppAliveInfoModelConverter implements ITypeConverter<AppAliveInfoModel>,
        IDefaultValueProvider<AppAliveInfoModel> {
    @Override
    public AppAliveInfoModel create() {
        return new AppAliveInfoModel();
    }

    @Override
    public String from(AppAliveInfoModel value) {
        return value.toString();
    }

    @Override
    public AppAliveInfoModel to(String value) {
        return new AppAliveInfoModel(value);
    }
}
