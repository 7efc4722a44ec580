/*
 * Sends each auth request through one shared filter chain built by chained add calls, locking the
 * chain and rewinding its cursor after each check.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.BridgeMethodInfo;
import com.bytedance.sdk.bridge.IBridgeAuthenticator;

public abstract class AbsBridgeAuthenticator<T> implements IBridgeAuthenticator<T> {
  /**
   * Shared chain with a position index, so auth calls on one authenticator are serialized on it.
   */
  public BridgeAuthFilterChain<T> chain = new BridgeAuthFilterChain<>();
  
  public AbsBridgeAuthenticator<T> add(BridgeAuthFilter<T> filter) {
    chain.addFilter(filter);
    return this;
  }
  
  @Override
  public boolean auth(T t, BridgeMethodInfo bridgeMethodInfo) {
    return authFilters(t, bridgeMethodInfo);
  }
  
  public boolean authFilters(T t, BridgeMethodInfo bridgeMethodInfo) {
    // The local copy keeps the lock and the reset on the same chain even if the public field is
    // reassigned meanwhile.
    BridgeAuthFilterChain<T> current = chain;
    synchronized (current) {
      try {
        return current.doAuthFilter(t, bridgeMethodInfo);
      } finally {
        // Rewinding in finally runs even when a filter throws, so the next caller starts at the
        // first filter.
        current.resetIndex();
      }
    }
  }
}
