/*
 * Runs its filters in order, keeping a cursor that each doAuthFilter call advances, so a filter
 * passes on by calling back into the chain.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

import java.util.ArrayList;
import java.util.List;

public class BridgeAuthFilterChain<T> {
  private final static boolean DEFAULT_AUTH = false;
    private final boolean mDefaultAuth;
    private int index;
    private List<BridgeAuthFilter> filters;

    public BridgeAuthFilterChain() {
        this(DEFAULT_AUTH);
    }

    public BridgeAuthFilterChain(boolean defaultAuth) {
    mDefaultAuth = defaultAuth;
        filters = new ArrayList<>();
        index = 0;
    }

    public BridgeAuthFilterChain addFilter(BridgeAuthFilter filter) {
        filters.add(filter);
        return this;
    }

    public boolean doAuthFilter(T object, BridgeMethodInfo methodInfo) {
    // With two delegating filters the cursor goes 0, 1, 2 and the third call returns mDefaultAuth,
    // false by default; callers must call resetIndex afterwards.
    if (index == filters.size()) {
      return mDefaultAuth;
        }
        return filters.get(index++).doAuthFilter(object, methodInfo, this);
    }

    public void resetIndex() {
        index = 0;
    }
}
