package com.zaltatro.cast.common.config;

/**
 * Holds the config a cast context was initialised with.
 */
public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();
    private volatile Config initConfig = new Config.Builder().build();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    public Config getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(Config config) {
        if (config != null) {
            initConfig = config;
        }
    }
}
