// Stand-in for the pay SDK's service locator: hands on to the app's service registry (ServiceManager).
package com.android.ttcjpaysdk.base.service;

import com.bytedance.news.common.service.manager.ServiceManager;

public class GaltaNorServiceManager {
    private static final GaltaNorServiceManager INSTANCE = new GaltaNorServiceManager();

    public static GaltaNorServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T getIService(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
