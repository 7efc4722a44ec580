// Stand-in for the pay SDK's service locator: hands on to the app's service registry (ServiceManager); the SDK's built-in normal counter style answers when nothing else is registered for it.
package com.android.ttcjpaysdk.base.service;

import com.bytedance.news.common.service.manager.ServiceManager;

public class GaltaNorServiceManager {
    private static final GaltaNorServiceManager INSTANCE = new GaltaNorServiceManager();

    public static GaltaNorServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T getIService(Class<T> type) {
        T service = ServiceManager.getService(type);
        if (service == null && type == ICJPayIntegratedNormalService.class) {
            return type.cast(new com.android.ttcjpaysdk.integrated.counter.normal.CJPayIntegratedNormalService());
        }
        return service;
    }
}
