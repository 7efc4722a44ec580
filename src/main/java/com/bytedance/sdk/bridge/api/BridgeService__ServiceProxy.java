/*
 * Service-manager proxy that maps the bridge service interface name to its implementation class
 * name and builds that implementation directly.
 */
package com.bytedance.sdk.bridge.api;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.bridge.BridgeServiceImpl;

import java.util.Map;

public class BridgeService__ServiceProxy implements IServiceProxy<BridgeService> {
  public void collectService(Map<String, String> serviceMap) {
    serviceMap.put("com.bytedance.sdk.bridge.api.BridgeService", "com.quasavex.assistantphone.bridge.BridgeServiceImpl");
  }

  public BridgeService newInstance() {
    return new BridgeServiceImpl();
  }
}
