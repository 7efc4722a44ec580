// Stand-in for the hot-fix SDK (code patching is not rebuilt here): keeps the app's configuration; no patch is fetched or applied.
package com.bytedance.reparo;

public final class Reparo {
    private static final Reparo INSTANCE = new Reparo();

    private volatile IReparoConfig config;

    public static Reparo getInstance() {
        return INSTANCE;
    }

    public void init(IReparoConfig config) {
        this.config = config;
    }

    public IReparoConfig getConfig() {
        return config;
    }

    public void loadRemotePatch() {
    }
}
