/*
 * Maps the SDK monitor service interface name to the SDKMonitorService implementation class name
 * for the service manager, and builds a new SDKMonitorService on every newInstance call.
 */
package com.bytedance.mpaas.monitor;

import com.bytedance.mpaas.commonitor.SDKMonitorService;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class ISDKMonitorService__ServiceProxy implements IServiceProxy<ISDKMonitorService> {

    @Override
    public void collectService(Map<String, String> services) {
        services.put("com.bytedance.mpaas.monitor.ISDKMonitorService", "com.bytedance.mpaas.commonitor.SDKMonitorService");
    }

    @Override
    public ISDKMonitorService newInstance() {
        return new SDKMonitorService();
    }
}
