/*
 * Registers SSUpdateChecker with the service manager as the UpdateCheckerService implementation:
 * collectService maps the interface name to that class name, and newInstance builds a new
 * SSUpdateChecker on every call.
 */
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class UpdateCheckerService__ServiceProxy implements IServiceProxy<UpdateCheckerService> {
    @Override
    public void collectService(Map<String, String> collector) {
        collector.put("com.ss.android.update.UpdateCheckerService", "com.ss.android.update.SSUpdateChecker");
    }

    @Override
    public UpdateCheckerService newInstance() {
        return new SSUpdateChecker();
    }
}
