/*
 * One link of an auth chain; it may decide itself or pass on through the given chain.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

public interface BridgeAuthFilter<T> {
    boolean doAuthFilter(T object, BridgeMethodInfo methodInfo, BridgeAuthFilterChain<T> chain);
}
