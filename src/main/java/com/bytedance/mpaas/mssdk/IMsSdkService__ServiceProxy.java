/*
 * Registers MsSdkService, from the same package, as the implementation of IMsSdkService and
 * returns a new instance from each newInstance call.
 */
package com.bytedance.mpaas.mssdk;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IMsSdkService__ServiceProxy implements IServiceProxy<IMsSdkService> {

    @Override
    public void collectService(Map<String, String> services) {
        services.put("com.bytedance.mpaas.mssdk.IMsSdkService", "com.bytedance.mpaas.mssdk.MsSdkService");
    }

    @Override
    public IMsSdkService newInstance() {
        return new MsSdkService();
    }
}
