/*
 * Registers the store service interface with the name of its implementation class, and creates
 * that implementation through newInstance.
 */
package com.bytedance.quasavex.apilayer.store;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.bytedance.store.service.PicoStoreService;

import java.util.Map;

public class IPicoStoreService__ServiceProxy implements IServiceProxy<IPicoStoreService> {
    public void collectService(Map<String, String> map) {
        // This key names the same interface as the class's type argument, and the two must agree.
        map.put("com.bytedance.quasavex.apilayer.store.IPicoStoreService", "com.quasavex.bytedance.store.service.PicoStoreService");
    }

    public IPicoStoreService newInstance() {
        return new PicoStoreService() ;
    }
}
