/*
 * Service-manager proxy for the IM core: collectService maps the interface name to its
 * implementation class name in the shared map, and newInstance creates a new implementation per
 * call.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IImCoreService__ServiceProxy implements IServiceProxy<com.quasavex.assistant.im.service.IImCoreService> {

  public void collectService(Map<String, String> globalImplCollection) {
    globalImplCollection.put("com.quasavex.assistant.im.service.IImCoreService", "com.quasavex.assistant.im.impl.ImCoreServiceImpl");
  }

  public com.quasavex.assistant.im.service.IImCoreService newInstance() {
    return new com.quasavex.assistant.im.impl.ImCoreServiceImpl();
  }

}
