/*
 * Answers per-method permission checks for JS bridge calls from the items cached in
 * JSBridgeConfigTask.configItems. requestAuthApi delegates the rule download to the
 * JsBridgeRequestAuthTask singleton, and checkSafeList always returns false.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.auth.privilege.BridgePrivilegeService;

import java.util.List;

public class JSBridgePrivilegeService extends BridgePrivilegeService<String, JSConfigItem> {
    private static final String TAG = JSBridgePrivilegeService.class.getSimpleName();

    @Override
    public void requestAuthApi() {
        JsBridgeRequestAuthTask.getInstance().requestAuth();
    }

    @Override
    public boolean checkConfig(String host, String method) {
        // The key must match the one used with addConfigItem; a key with no cached item is denied,
        // and a null key makes the concurrent map throw. Only callList and eventList grant access;
        // infoList is never consulted.
        JSConfigItem configItem = JSBridgeConfigTask.configItems.get(host);
        if (configItem != null) {
            boolean directMatch = configItem.callList.contains(method) || configItem.eventList.contains(method);

            // 没有拦截的情况下，则校验是否开启了 namespace 功能，如果没有匹配上
            BridgeConfig bridgeConfig = BridgeManager.INSTANCE.getBridgeConfig();
            if (bridgeConfig != null && bridgeConfig.isIgnoreNameSpace()) {
                return directMatch || checkConfigIgnoreNameSpace(method, configItem.callList);
            }
            return directMatch;
        }
        return false;
    }

    @Override
    public boolean checkSafeList(String url) {
        //同步接口，不校验
        return false;
    }

    private boolean checkConfigIgnoreNameSpace(String method, List<String> target) {
        try {
            for (int i = 0; i < target.size(); ++i) {
                // With namespace ignoring on, an entry such as "app.share" allows the method
                // "share". Entries without a dot are matched only by the direct check.
                String[] targets = target.get(i).split("\\.");
                if (targets != null && targets.length > 1) {
                    if (TextUtils.equals(targets[targets.length - 1], method)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            Logger.INSTANCE.d(TAG, e.getMessage());
        }
        return false;
    }
}
