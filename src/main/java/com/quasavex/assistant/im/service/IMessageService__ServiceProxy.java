/*
 * Service-manager proxy for messages: collectService stores the interface-to-implementation class
 * name entry in the shared map, and newInstance returns a newly constructed implementation on each
 * call.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IMessageService__ServiceProxy implements IServiceProxy<com.quasavex.assistant.im.service.IMessageService> {

  public void collectService(Map<String, String> globalImplCollection) {
    globalImplCollection.put("com.quasavex.assistant.im.service.IMessageService", "com.quasavex.assistant.im.impl.MessageServiceImpl");
  }

  public com.quasavex.assistant.im.service.IMessageService newInstance() {
    return new com.quasavex.assistant.im.impl.MessageServiceImpl();
  }

}
