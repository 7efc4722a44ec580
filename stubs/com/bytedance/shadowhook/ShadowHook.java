// Stand-in for the native inline-hook library: not rebuilt; init keeps the config and reports success.
package com.bytedance.shadowhook;

public final class ShadowHook {
    private static volatile Config sConfig;

    public enum Mode {
        SHARED,
        UNIQUE
    }

    public static int init(Config config) {
        sConfig = config;
        return 0;
    }

    public static final class Config {
        boolean recordable;
        boolean debuggable;
        Mode mode;
    }

    public static final class ConfigBuilder {
        private final Config config = new Config();

        public ConfigBuilder setRecordable(boolean recordable) {
            config.recordable = recordable;
            return this;
        }

        public ConfigBuilder setDebuggable(boolean debuggable) {
            config.debuggable = debuggable;
            return this;
        }

        public ConfigBuilder setMode(Mode mode) {
            config.mode = mode;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
