package com.zaltatro.cast.common;

import com.zaltatro.cast.common.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the logger, monitor, event tracker and config of each cast context (one per source or sink
 * instance, named "source_<uuid>" or "sink_<uuid>"). A null context gets the process-wide ones.
 */
public class ContextManager {
    /** Names one cast instance; its helpers are looked up by that name. */
    public static class CastContext {
        public final String name;

        public CastContext(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final Map<String, CastLogger> loggers = new HashMap<>();
    private static final Map<String, CastMonitor> monitors = new HashMap<>();
    private static final Map<String, TeaEventTrack> trackers = new HashMap<>();
    private static final Map<String, ConfigManager> configs = new HashMap<>();

    public static synchronized CastLogger getLogger(CastContext context) {
        if (context == null) {
            return CastLogger.getInstance();
        }
        CastLogger logger = loggers.get(context.name);
        if (logger == null) {
            logger = new CastLogger(context.name);
            loggers.put(context.name, logger);
        }
        return logger;
    }

    public static synchronized CastMonitor getMonitor(CastContext context) {
        String key = context == null ? "" : context.name;
        CastMonitor monitor = monitors.get(key);
        if (monitor == null) {
            monitor = new CastMonitor(context);
            monitors.put(key, monitor);
        }
        return monitor;
    }

    public static synchronized TeaEventTrack getTeaEventTrack(CastContext context) {
        if (context == null) {
            return TeaEventTrack.getInstance();
        }
        TeaEventTrack tracker = trackers.get(context.name);
        if (tracker == null) {
            tracker = new TeaEventTrack(getLogger(context));
            trackers.put(context.name, tracker);
        }
        return tracker;
    }

    public static synchronized ConfigManager getConfigManager(CastContext context) {
        if (context == null) {
            return ConfigManager.getInstance();
        }
        ConfigManager manager = configs.get(context.name);
        if (manager == null) {
            manager = new ConfigManager();
            configs.put(context.name, manager);
        }
        return manager;
    }
}
