/*
 * Service-manager proxy for speech recognition: collectService puts the
 * interface-to-implementation class name pair into the shared map, and newInstance returns a new
 * implementation object each call.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IAsrService__ServiceProxy implements IServiceProxy<com.quasavex.assistant.im.service.IAsrService> {

  public void collectService(Map<String, String> globalImplCollection) {
    globalImplCollection.put("com.quasavex.assistant.im.service.IAsrService", "com.quasavex.assistant.im.impl.AsrServiceImpl");
  }

  public com.quasavex.assistant.im.service.IAsrService newInstance() {
    return new com.quasavex.assistant.im.impl.AsrServiceImpl();
  }

}
