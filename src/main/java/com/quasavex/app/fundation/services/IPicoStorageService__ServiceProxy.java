/*
 * Implements IServiceProxy for IPicoStorageService. newInstance creates a new PicoStorageService
 * on each call, and collectService adds the mapping from interface class name to implementation
 * class name into the given map.
 */
package com.quasavex.app.fundation.services;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.bridge.PicoStorageService;

import java.util.Map;

public class IPicoStorageService__ServiceProxy implements IServiceProxy<IPicoStorageService> {
    @Override
    public IPicoStorageService newInstance() {
        return new PicoStorageService();
    }

    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.quasavex.app.fundation.services.IPicoStorageService", "com.quasavex.assistantphone.bridge.PicoStorageService");
    }
}
