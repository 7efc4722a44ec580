/*
 * Service contract that returns a list of plugin bridges from initPlugins and loads a single
 * bridge through loadPlugin.
 */
package com.bytedance.mpaas.smartrouter;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface SmartRouterPluginService extends IService {

    List<SmartRouterPluginBridge> initPlugins();

    void loadPlugin(SmartRouterPluginBridge plugin);

}
