// Stand-in for the maker's settings framework: obtain(I.class) returns the generated I$$Impl over a SharedPreferences storage named by @Settings(storageKey); updateSettings fetches through the app's RequestService (SettingsManager.init), saves the data locally and hands it to every Impl and listener.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsLogService;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.cache.CtxInfoManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class SettingsManager {
    private static final String TAG = "SettingsManager";
    /** A non-forced update is skipped when the last fetch is more recent than this. */
    private static final long UPDATE_INTERVAL_MS = 60 * 60 * 1000L;
    private static final Map<Class<?>, Object> sImpls = new ConcurrentHashMap<>();
    private static final Map<SettingsUpdateListener, Boolean> sListeners = new ConcurrentHashMap<>();
    private static final AtomicBoolean sUpdating = new AtomicBoolean();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SettingsManager");
        t.setDaemon(true);
        return t;
    });
    private static volatile RequestService sRequestService;
    private static volatile SettingsLogService sLogService;

    /** Called once by the app at start: the context for the storages and the service that fetches settings. */
    public static void init(Context context, RequestService requestService, SettingsLogService logService) {
        GlobalConfig.setContext(context);
        sRequestService = requestService;
        sLogService = logService;
    }

    /** The settings interface's generated implementation (its class is the interface name + "$$Impl"). */
    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz) {
        Object impl = sImpls.get(clazz);
        if (impl != null) {
            return (T) impl;
        }
        synchronized (sImpls) {
            impl = sImpls.get(clazz);
            if (impl != null) {
                return (T) impl;
            }
            Context context = GlobalConfig.getContext();
            Settings settings = clazz.getAnnotation(Settings.class);
            String storageKey = settings != null ? settings.storageKey() : clazz.getName();
            Storage storage = context == null ? null : new PrefsStorage(context, storageKey);
            try {
                Class<?> implClass = Class.forName(clazz.getName() + "$$Impl", true, clazz.getClassLoader());
                impl = implClass.getConstructor(Storage.class).newInstance(storage);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no settings implementation for " + clazz.getName(), e);
            }
            if (context != null) {
                if (impl instanceof ISettings) {
                    ((ISettings) impl).updateSettings(null);
                }
                sImpls.put(clazz, impl);
            }
            return (T) impl;
        }
    }

    /** The same implementation as obtain; settingsx classes call it for keys they don't serve. */
    public static <T> T obtain2(Class<T> clazz) {
        return obtain(clazz);
    }

    /** Fetches the settings in the background; without force only when the last fetch is older than an hour. */
    public static void updateSettings(boolean force) {
        final RequestService requestService = sRequestService;
        final Context context = GlobalConfig.getContext();
        if (requestService == null || context == null) {
            log("updateSettings: not initialized");
            return;
        }
        if (!force && System.currentTimeMillis() - MetaInfo.getInstance(context).getLastUpdateTime("") < UPDATE_INTERVAL_MS) {
            return;
        }
        if (!sUpdating.compareAndSet(false, true)) {
            return;
        }
        sExecutor.execute(() -> {
            try {
                Response response = requestService.request();
                if (response != null && response.success && response.settingsData != null) {
                    if (response.ctxInfos != null) {
                        CtxInfoManager.getInstance(context).setCtxInfo(response.ctxInfos);
                    }
                    applySettings(context, response.settingsData);
                } else {
                    log("updateSettings: request failed");
                }
            } catch (RuntimeException e) {
                log("updateSettings: " + e);
            } finally {
                sUpdating.set(false);
            }
        });
    }

    private static void applySettings(Context context, final SettingsData data) {
        String token = UUID.randomUUID().toString();
        data.setToken(token);
        LocalCache.getInstance(context).saveLocalSettingsData(data, "");
        MetaInfo metaInfo = MetaInfo.getInstance(context);
        metaInfo.setLatestUpdateToken("", token);
        metaInfo.setLastUpdateTime("", System.currentTimeMillis());
        for (Object impl : sImpls.values()) {
            if (impl instanceof ISettings) {
                ((ISettings) impl).updateSettings(data);
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Map.Entry<SettingsUpdateListener, Boolean> entry : sListeners.entrySet()) {
            final SettingsUpdateListener listener = entry.getKey();
            if (entry.getValue()) {
                main.post(() -> listener.onSettingsUpdate(data));
            } else {
                listener.onSettingsUpdate(data);
            }
        }
    }

    /** mainThread: the listener is called on the main thread, else on the fetching thread. */
    public static void registerListener(SettingsUpdateListener listener, boolean mainThread) {
        if (listener != null) {
            sListeners.put(listener, mainThread);
        }
    }

    public static void unregisterListener(SettingsUpdateListener listener) {
        if (listener != null) {
            sListeners.remove(listener);
        }
    }

    private static void log(String msg) {
        SettingsLogService logService = sLogService;
        if (logService != null) {
            logService.w(TAG, msg);
        }
    }

    private static final class PrefsStorage implements Storage {
        private final SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        PrefsStorage(Context context, String name) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @Override
        public boolean contains(String key) {
            return prefs.contains(key);
        }

        @Override
        public String getString(String key) {
            return prefs.getString(key, null);
        }

        @Override
        public boolean getBoolean(String key) {
            return prefs.getBoolean(key, false);
        }

        @Override
        public synchronized void putString(String key, String value) {
            edit().putString(key, value);
        }

        @Override
        public synchronized void putBoolean(String key, boolean value) {
            edit().putBoolean(key, value);
        }

        @Override
        public synchronized void apply() {
            if (editor != null) {
                editor.apply();
                editor = null;
            }
        }

        private SharedPreferences.Editor edit() {
            if (editor == null) {
                editor = prefs.edit();
            }
            return editor;
        }
    }
}
