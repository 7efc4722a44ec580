// Stand-in for the bridge SDK's host service: the app's bridge settings.
package com.bytedance.sdk.bridge.api;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeLazyConfig;

public interface BridgeService extends IService {
    BridgeConfig initBridgeConfig();

    BridgeLazyConfig initBridgeLazyConfig();
}
