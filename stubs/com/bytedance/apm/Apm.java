// Stand-in for the APM SDK's entry point (a monitoring service, not rebuilt): keeps the init and start configs and tells the start listener it is ready.
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;

public final class Apm {
    private static final Apm INSTANCE = new Apm();
    private Context context;
    private ApmInitConfig initConfig;
    private ApmStartConfig startConfig;

    public static Apm getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ApmInitConfig config) {
        this.context = context;
        this.initConfig = config;
    }

    public void start(ApmStartConfig config) {
        this.startConfig = config;
        if (config.startListener != null) {
            config.startListener.onReady();
            config.startListener.onStartComplete();
        }
    }

    public boolean isStarted() {
        return startConfig != null;
    }

    public ApmInitConfig getInitConfig() {
        return initConfig;
    }

    public ApmStartConfig getStartConfig() {
        return startConfig;
    }
}
