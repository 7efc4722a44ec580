/*
 * Holds one subscriber's bridge methods keyed by method name in a concurrent map, serving lookup,
 * presence checks and iteration.
 */
package com.bytedance.sdk.bridge;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriberInfo {
  private final Map<String, BridgeMethodInfo> mMethodInfoMap = new ConcurrentHashMap<>();
  
  public BridgeMethodInfo getMethodInfo(String methodName) {
    return mMethodInfoMap.get(methodName);
  }
  
  public Collection<BridgeMethodInfo> getMethodInfos() {
    // Returns a live view of the map's values, so later puts show through to holders of it.
    return mMethodInfoMap.values();
  }
  
  public boolean hasBridgeMethod(String methodName) {
    return mMethodInfoMap.containsKey(methodName);
  }
  
  public void putMethodInfo(String methodName, BridgeMethodInfo methodInfo) {
    try {
      // ConcurrentHashMap throws NullPointerException on a null name or info; it is caught and
      // printed, so that entry is skipped.
      mMethodInfoMap.put(methodName, methodInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
