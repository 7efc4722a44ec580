package com.bytedance.mpaas.commonitor;

import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;

/**
 * The last word on the monitor's configs: runs after CommonMonitorInit has set its defaults and
 * before the configs are built, so a build variant can change them.
 */
public final class CommonMonitorInitializer {
    /** A build variant's changes to the monitor's configs. */
    public interface Customizer {
        void beforeInit(ApmInitConfig.Builder builder);

        void beforeStart(ApmStartConfig.Builder builder);
    }

    private static Customizer customizer;

    private CommonMonitorInitializer() {
    }

    public static void setCustomizer(Customizer value) {
        customizer = value;
    }

    public static void beforeInit(ApmInitConfig.Builder builder) {
        if (customizer != null) {
            customizer.beforeInit(builder);
        }
    }

    public static void beforeStart(ApmStartConfig.Builder builder) {
        if (customizer != null) {
            customizer.beforeStart(builder);
        }
    }
}
