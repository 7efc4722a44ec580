// Stand-in for the maker's network parameters: holds the app's hooks (common query parameters, monitoring) that the HTTP client calls for every request.
package com.bytedance.frameworks.baselib.network.http;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;

public class NetworkParams {

    public interface ApiProcessHook<T> {
        /** Runs once, before the first request. */
        void onTryInit();

        String addCommonParams(String url, boolean isApi);

        String addRequestVertifyParams(String url, boolean isApi, Object... extra);

        void putCommonParams(Map<String, String> params, boolean isApi);

        Map<String, String> getCommonParamsByLevel(int level);

        void handleApiOk(String url, long badNumber, T info);

        void handleApiError(String url, Throwable t, long badNumber, T info);
    }

    public interface MonitorProcessHook<T> {
        void monitorApiOk(long beginTime, long endTime, String url, String cronetInstance, T info);

        void monitorApiError(long beginTime, long endTime, String url, String cronetInstance, T info, Throwable tr);
    }

    private static volatile ApiProcessHook<?> sApiProcessHook;
    private static volatile MonitorProcessHook<?> sMonitorProcessHook;
    private static volatile boolean sHookInitDone;

    public static void setApiProcessHook(ApiProcessHook<?> hook) {
        sApiProcessHook = hook;
        sHookInitDone = false;
    }

    public static ApiProcessHook<?> getApiProcessHook() {
        return sApiProcessHook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook<?> hook) {
        sMonitorProcessHook = hook;
    }

    public static MonitorProcessHook<?> getMonitorProcessHook() {
        return sMonitorProcessHook;
    }

    /** Calls the hook's onTryInit() once. */
    public static void tryApiProcessHookInit() {
        ApiProcessHook<?> hook = sApiProcessHook;
        if (hook == null || sHookInitDone) {
            return;
        }
        synchronized (NetworkParams.class) {
            if (sHookInitDone) {
                return;
            }
            sHookInitDone = true;
        }
        hook.onTryInit();
    }

    /** The URL with the app's common query parameters, as the hook adds them (unchanged without a hook). */
    public static String addCommonParams(String url, boolean isApi) {
        ApiProcessHook<?> hook = sApiProcessHook;
        return hook == null ? url : hook.addCommonParams(url, isApi);
    }

    /** Whether the request context asks to leave cookies alone; no context here does. */
    public static boolean interceptCookie(Object extraInfo) {
        return false;
    }

    /** Installs a process-wide cookie store the first time. */
    public static synchronized void tryCookieManagerInit() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
