/*
 * Service-manager proxy for the notification processor: collectService records the interface name
 * mapped to its implementation class name in a shared map, and newInstance builds a fresh
 * implementation on every call.
 */
package com.quasavex.assistant.im.notification;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class INotificationProcessor__ServiceProxy implements IServiceProxy<com.quasavex.assistant.im.notification.INotificationProcessor> {

  public void collectService(Map<String, String> globalImplCollection) {
    globalImplCollection.put("com.quasavex.assistant.im.notification.INotificationProcessor", "com.quasavex.assistant.im.notification.NotificationProcessor");
  }

  public com.quasavex.assistant.im.notification.INotificationProcessor newInstance() {
    return new com.quasavex.assistant.im.notification.NotificationProcessor();
  }

}
