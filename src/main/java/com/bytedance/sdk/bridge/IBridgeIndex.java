/*
 * Index contract that fills caller-supplied maps with subscriber classes and their subscriber
 * info.
 */
package com.bytedance.sdk.bridge;

import java.util.Map;

public interface IBridgeIndex {
  void getSubscriberClassMap(final Map<String, Class<?>> map);
  void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String parentPkgName);
}
