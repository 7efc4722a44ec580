/*
 * Registers ClipboardService as the implementation of IClipboardService for the service manager.
 * collectService records the interface-to-class name pair, and newInstance builds a fresh
 * ClipboardService on every call.
 */
package com.quasavex.assistantphone.services.clipboard;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IClipboardService__ServiceProxy implements IServiceProxy<IClipboardService>{
    @Override
    public void collectService(Map<String, String> serviceHashMap) {
        serviceHashMap.put("com.quasavex.assistantphone.services.clipboard.IClipboardService", "com.quasavex.assistantphone.services.clipboard.ClipboardService");
    }

    @Override
    public IClipboardService newInstance() {
        return new ClipboardService();
    }
}
