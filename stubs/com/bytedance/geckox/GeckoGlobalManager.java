// Stand-in for the offline package SDK's global manager: the package root of each access key
// (none registered here: no package is deployed) and the global config (none until set).
package com.bytedance.geckox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoGlobalManager {
    private static final GeckoGlobalManager INSTANCE = new GeckoGlobalManager();
    private final Map<String, String> accessKeyDirs = new ConcurrentHashMap<>();
    private GeckoGlobalConfig globalConfig;

    public static GeckoGlobalManager inst() {
        return INSTANCE;
    }

    public Map<String, String> getAccessKeyDirs() {
        return accessKeyDirs;
    }

    public GeckoGlobalConfig getGlobalConfig() {
        return globalConfig;
    }
}
