/*
 * Puts two native optimizations and an error reporter behind a one-time initialization. init
 * stores the config, sets up ShadowHook in shared mode and loads the turbo native library. The
 * outcome is cached, so later init calls return the first result and ignore their own config.
 * optClassDef, optFindTypeId and reporter do nothing until init has run and succeeded, so the
 * native methods are never called before their library is loaded.
 */
package com.bytedance.mira.plugin.trip.opt;

import android.util.Log;

import com.bytedance.shadowhook.ShadowHook;

import dalvik.system.BaseDexClassLoader;

public class Turbo {
    private static Config sConfig;
    // means has init, but init is success or fail is other question.
    private static volatile boolean sHasInit = false;
    /**
     * This value only means something once sHasInit is true. It is written before sHasInit, so a
     * thread that sees the flag as true also sees this result.
     */
    private static volatile boolean sInitResult = false;

    // support multi thread calling init
    public static boolean init(Config config) {
        if (!sHasInit) {
            synchronized (Turbo.class) {
                if (!sHasInit) {
                    sInitResult = safeInitWithLock(config);
                    sHasInit = true;
                }
            }
        }

        return sInitResult;
    }

    private static boolean isInitReady() {
        if (!sHasInit) {
            return false;
        }

        if (!sInitResult) {
            return false;
        }

        return true;
    }

    // -------------------- class def opt ----------------------
    public static boolean optClassDef(BaseDexClassLoader baseDexClassLoader, String className) {
        if (!isInitReady()) {
            return false;
        }

        return ClassDefOpt.optClassDef(baseDexClassLoader, className);
    }

    // -------------------- find type id opt ---------------------
    public static boolean optFindTypeId() {
        if (!isInitReady()) {
            return false;
        }

        return opt_find_type_id_native();
    }

    public static void reporter(String tag, String msg, Throwable tr) {
        if (!isInitReady()) {
            return;
        }

        if (sConfig != null && sConfig.log != null) {
            // Messages are forwarded only when an ILog was given to the builder. A null config or
            // a null log is ignored.
            sConfig.log.e(tag, msg, tr);
        }
    }

    private static boolean safeInitWithLock(Config config) {
        sConfig = config;

        // ShadowHook is set up before the library loads, and its outcome is not checked. Only a
        // failed library load makes init return false.
        ShadowHook.init(new ShadowHook.ConfigBuilder()
                .setRecordable(true)
                .setDebuggable(true)
                .setMode(ShadowHook.Mode.SHARED)
                .build());

        try {
            System.loadLibrary("turbo");
        } catch (Throwable t) {
            Log.getStackTraceString(t);
            return false;
        }

        return true;
    }

    private static native boolean opt_find_type_id_native();

    public static class Config {
        private ILog log;

        private Config() {
        }
    }

    /**
     * Holds an optional log. build copies it into a new Config, and since Config's constructor is
     * private, this builder is the only way to create one.
     */
    public static class ConfigBuilder {
        private ILog log = null;

        public ConfigBuilder() {
        }

        public Config build() {
            Config config = new Config();
            config.log = this.log;
            return config;
        }

        public ConfigBuilder withLog(ILog log) {
            this.log = log;
            return this;
        }
    }

    public interface ILog {
        void e(String tag, String msg, Throwable tr);
    }
}
