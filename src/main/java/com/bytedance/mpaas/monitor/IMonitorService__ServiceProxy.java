/*
 * Maps the monitor service interface name to the MonitorService implementation class name for the
 * service manager, and builds a new MonitorService on every newInstance call.
 */
package com.bytedance.mpaas.monitor;

import com.bytedance.mpaas.commonitor.MonitorService;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IMonitorService__ServiceProxy implements IServiceProxy<IMonitorService> {

    @Override
    public void collectService(Map<String, String> services) {
        services.put("com.bytedance.mpaas.monitor.IMonitorService", "com.bytedance.mpaas.commonitor.MonitorService");
    }

    @Override
    public IMonitorService newInstance() {
        return new MonitorService();
    }
}
