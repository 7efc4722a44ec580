/*
 * Service-manager proxy for conversations: collectService adds the interface name with its
 * implementation class name to the global map, while newInstance constructs a separate
 * implementation object every time.
 */
package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IConversationService__ServiceProxy implements IServiceProxy<com.quasavex.assistant.im.service.IConversationService> {

  public void collectService(Map<String, String> globalImplCollection) {
    globalImplCollection.put("com.quasavex.assistant.im.service.IConversationService", "com.quasavex.assistant.im.impl.ConversationServiceImpl");
  }

  public com.quasavex.assistant.im.service.IConversationService newInstance() {
    return new com.quasavex.assistant.im.impl.ConversationServiceImpl();
  }

}
