/*
 * Callback receiving bridge monitoring records passed in by its caller.
 */
package com.bytedance.sdk.bridge.api;

import com.bytedance.sdk.bridge.model.BridgeMonitorInfo;

public interface BridgeMonitorInterceptor {
	void bridgeMonitorInfo(BridgeMonitorInfo bridgeMonitorInfo);
}
