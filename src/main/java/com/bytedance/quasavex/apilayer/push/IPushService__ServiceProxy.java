/*
 * Registers the push service interface against the PushService host implementation by name, and
 * creates new instances of it.
 */
package com.bytedance.quasavex.apilayer.push;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.quasavex.host.impl.PushService;

import java.util.Map;

public class IPushService__ServiceProxy implements IServiceProxy<IPushService> {
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.quasavex.apilayer.push.IPushService", "com.bytedance.quasavex.host.impl.PushService");
    }

    public IPushService newInstance() {
        // No instance is kept here; each call allocates one.
        return new PushService() ;
    }
}
