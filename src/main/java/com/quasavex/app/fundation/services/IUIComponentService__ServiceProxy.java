/*
 * Implements IServiceProxy for IUIComponentService. newInstance returns a fresh UIComponentService
 * on each call, and collectService puts the mapping from interface name to implementation class
 * name into the supplied map.
 */
package com.quasavex.app.fundation.services;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.ui.UIComponentService;

import java.util.Map;

public class IUIComponentService__ServiceProxy implements IServiceProxy<IUIComponentService> {
    @Override
    public IUIComponentService newInstance() {
        return new UIComponentService();
    }

    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.quasavex.app.fundation.services.IUIComponentService", "com.quasavex.assistant.ui.UIComponentService");
    }
}
