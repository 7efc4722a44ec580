/*
 * Base for JS config tasks. Every fetched JSConfigItem is kept in one static concurrent map, keyed
 * by URL and shared by all instances; JSBridgePrivilegeService reads from it.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.BridgeConfigTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JS特有的配置任务
 */
public abstract class JSBridgeConfigTask extends BridgeConfigTask<String, JSConfigItem> {
    public static final Map<String, JSConfigItem> configItems = new ConcurrentHashMap<>();

    /**
     * key为url
     */
    @Override
    public void addConfigItem(String url, JSConfigItem info) {
        configItems.put(url, info);
    }
}
