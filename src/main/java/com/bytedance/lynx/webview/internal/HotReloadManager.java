/*
 * Coordinates a hot reload that moves WebView onto a newly decompressed engine after startup,
 * using two SharedPreferences files and three one-shot flags. notifyOnConfigLoad saves the
 * settings JSON once in the main process, and updateSettingConfig reads it back into the engine
 * settings. notifyDecompressSuccess copies the ready-to-load info from SdkSharedPrefs into a file,
 * which executeHotReload reads when it runs in a non-main process. executeHotReload then ensures
 * the provider exists, wires cookies and the class loader through the glue bridge, and reports its
 * status. Each step starts with a check that returns 1 to proceed or a negative code for the first
 * failed condition.
 */
package com.bytedance.lynx.webview.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.extension.TTWebViewExtension;
import com.bytedance.lynx.webview.glue.TTWebProviderWrapper;
import com.bytedance.lynx.webview.glue.sdk113.ISdkToGlueSdk113;
import com.bytedance.lynx.webview.util.DebugUtil;
import com.bytedance.lynx.webview.util.FileUtils;
import com.bytedance.lynx.webview.util.PathUtils;
import com.bytedance.lynx.webview.util.ProcessUtils;
import com.bytedance.lynx.webview.util.broadcast.InfoBroader;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class HotReloadManager {

    /**
     * Written by notifyDecompressSuccess and read back by executeHotReload when it runs outside
     * the main process.
     */
    private static final String HOT_RELOAD_SDK_CONFIG = "TTWebViewHotReloadSdkPrefs";
    private static final String CONFIG_DECOMPRESS_SUCCESSFUL_MD5 = "decompressSuccessfulMd5";
    private static final String CONFIG_USE_STATUS = "useStatus";
    private static final String CONFIG_SUPPORT_HOSTABI = "supportHostAbi";
    private static final String CONFIG_SO_VERSION_CODE = "uptoSoVersioncode";

    /**
     * Holds the settings JSON string under JSON_CONFIG, saved by notifyOnConfigLoad and parsed by
     * updateSettingConfig.
     */
    private static final String HOT_RELOAD_SETTING_CONFIG = "TTWebViewHotReloadSettingPrefs";
    private static final String JSON_CONFIG = "json_config";
    private static final String SO_ENABLE_HOT_RELOAD = "so_enable_hotreload";
    /**
     * None of these flags is ever cleared in this class, so each guarded step happens at most once
     * per process: settings save, decompress-info save and hot reload.
     */
    private static AtomicBoolean sHasNotifySettingConfig = new AtomicBoolean(false);
    private static AtomicBoolean sHasNotifyDecompressSuccess = new AtomicBoolean(false);
    private static AtomicBoolean sHasExecuteHotReload = new AtomicBoolean(false);

    /**
     * Stays null until a hot reload succeeds in the main process.
     */
    private static CookieManager sysCookieManager = null;
    /**
     * When true, executeHotReload turns content debugging off for the swap and back on afterwards,
     * but only on the main looper thread.
     */
    private static boolean sEnableTTWebDebugging = false;

    public static boolean isHotReloadMainProcEnable() {
        return Setting.getInstance().getBooleanByKey("sdk_enable_hot_reload_main_proc", false);
    }

    /**
     * Saves only when checkIfSaveSetting returns 1, meaning main process, hot reload allowed by
     * settings, TTWebView not yet loaded, and first call.
     */
    public static void notifyOnConfigLoad(JSONObject json, Context context) {
        int status = checkIfSaveSetting(context);
        LogManager.i("[HotReload] Notify OnConfigLoad. status:" + status);
        if (status == 1) {
            // commit() writes synchronously, so the JSON is on disk before on_config_loaded is
            // broadcast.
            SharedPreferences sp = context.getSharedPreferences(HOT_RELOAD_SETTING_CONFIG, 0);
            sp.edit().putString(JSON_CONFIG, json.toString()).commit();
            JsonConfigManager.getInstance().commitJsonStringsToSharedPreferences();
            InfoBroader.broadcastInfo("on_config_loaded");

            // Report app_first_install when got first configuration setting.
            EventStatistics.sendCategoryEvent(EventType.APP_FIRST_INSTALL, null);
        }
    }

    /**
     * If nothing has been saved yet or the stored text is not valid JSON, the constructor throws
     * and the error is only logged, leaving the current settings untouched.
     */
    public static void updateSettingConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HOT_RELOAD_SETTING_CONFIG, 0);
        try {
            JSONObject json = new JSONObject(sp.getString(JSON_CONFIG, ""));
            JsonConfigManager.getInstance().applyToEngineByJson(json);
            Setting.getInstance().updateConcurrentHashMap(json);
            LogManager.i("[HotReload] Success updateSettingConfig enableHotreload:" + TTWebSdk.isSettingSupportHotReload());
        } catch (Exception e) {
            LogManager.e("[HotReload] Failed to sync hotreload config.", e);
        }
    }

    /**
     * Proceeds only when checkIfSaveSdkSp returns 1. That needs a prior settings save or
     * main-process hot reload, no earlier save, a compiled dex and a feature file enabling hot
     * reload.
     */
    public static void notifyDecompressSuccess(Context context, boolean isGuardAlive) {
        int status = checkIfSaveSdkSp();
        LogManager.i("[HotReload] Notify Decompress Success. status:" + status);
        if (status == 1) {
            if (isHotReloadMainProcEnable()) {
                // if hotReload Main Proc, execute hotReload as soon as decompress succeeds.
                executeHotReload(context);
            }
            // Copies the ready-to-load values into the file that executeHotReload reads in child
            // processes.
            SharedPreferences sp = context.getSharedPreferences(HOT_RELOAD_SDK_CONFIG, 0);
            SdkSharedPrefs prefs = TTWebContext.getInstance().getSdkSharedPrefs();
            String decompressSuccessfulMd5 = prefs.getDecompressSuccessfulMd5();
            String supportHostAbi = prefs.getSupportHostAbi();
            String soVersionCode = prefs.getCacheSoVersionCode();
            int useStatus = prefs.getUseStatus();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(CONFIG_DECOMPRESS_SUCCESSFUL_MD5, decompressSuccessfulMd5);
            editor.putString(CONFIG_SUPPORT_HOSTABI, supportHostAbi);
            editor.putString(CONFIG_SO_VERSION_CODE, soVersionCode);
            editor.putInt(CONFIG_USE_STATUS, useStatus);
            editor.commit();
            // Set after the commit, so later calls stop at -2 in checkIfSaveSdkSp.
            sHasNotifyDecompressSuccess.set(true);
            LogManager.i("[HotReload] Notify DecompressSuccess. Md5 = " + decompressSuccessfulMd5);

            // Notify custom observer.
            if (isGuardAlive) {
                // The broadcast is sent only when the caller reports the guard alive; the prefs
                // are saved either way.
                InfoBroader.broadcastInfo("decompress_successed");
            }
        }
    }

    public static void executeHotReload(Context context) {
        int status = checkHotReloadEnv();
        LogManager.i("[HotReload] Execute HotReload. status = " + status + " isMainProcess:" + ProcessUtils.isMainProcess(context));
        if (status == 1) {
            SdkSharedPrefs prefs = TTWebContext.getInstance().getSdkSharedPrefs();

            // reset sharedPrefs if is child process
            if (!ProcessUtils.isMainProcess(context)) {
                SharedPreferences sp = context.getSharedPreferences(HOT_RELOAD_SDK_CONFIG, 0);
                // Missing keys fall back to these defaults; the values are then written into
                // SdkSharedPrefs so the child process loads what the main process prepared.
                String decompressSuccessfulMd5 = sp.getString(CONFIG_DECOMPRESS_SUCCESSFUL_MD5, "");
                String supportHostAbi = sp.getString(CONFIG_SUPPORT_HOSTABI, "32");
                String soVersionCode = sp.getString(CONFIG_SO_VERSION_CODE, "0620010001");
                int useStatus = sp.getInt(CONFIG_USE_STATUS, EventType.DISABLED_BY_SWITCH.getEventCode());
                prefs.saveReadyLoadInfo(soVersionCode, decompressSuccessfulMd5, supportHostAbi);
                prefs.setUseStatus(useStatus);
            }

            // Debugging is toggled only on the main looper thread. The re-enable below runs even
            // if a later step has set a failure status.
            final boolean hasTTWebDebugging = sEnableTTWebDebugging && Looper.getMainLooper().isCurrentThread();
            if (hasTTWebDebugging) {
                WebView.setWebContentsDebuggingEnabled(false);
            }

            // mark sdk has start twice if hotreload executed.
            TTWebContext.getInstance().setStartImplTwice();

            prefs.resetAllLoadInfoForBuiltin();

            LibraryLoader libLoader = TTWebContext.getInstance().getLibraryLoader();
            TTWebProviderWrapper providerWrapper = libLoader.getProviderWrapper();
            providerWrapper.ensureFactoryProviderCreated(true);

            // set native glue classloader and use system cookie to implement;
            ISdkToGlueSdk113 glueBridge = libLoader.getGlueBridge();
            // set system cookie
            boolean hasUsingSysCookieSuc = true;
            // The system-cookie step runs only in the main process. If it fails with -20, the
            // class-loader step still runs; a failure there overwrites the status with -30.
            if (ProcessUtils.isMainProcess(context) && glueBridge != null) {
                hasUsingSysCookieSuc = glueBridge.setUsingSysCookieEnable();
                if (!hasUsingSysCookieSuc) {
                    status = -20;
                    LogManager.i("[HotReload] ExecuteHotReload Failed! setUsingSysCookieEnable Failed!");
                }
            }

            // set native glue classloader
            boolean hasSysClassLoaderSuc = true;
            if (glueBridge != null) {
                hasSysClassLoaderSuc = glueBridge.setSysClassLoader(providerWrapper.getSystemProvider().getClass().getClassLoader());
                if (!hasSysClassLoaderSuc) {
                    status = -30;
                    LogManager.i("[HotReload] ExecuteHotReload Failed! setSysClassLoader Failed!");
                }
            }

            // With no glue bridge, both bridge steps are skipped and the status becomes -35, so no
            // cookie wiring or method refresh happens.
            if (glueBridge == null) {
                status = -35;
            }

            // if HotReload Success, replace sysCookieManager and do impl.setAcceptCookie();
            if (status == 1 && ProcessUtils.isMainProcess(context)) {
                // Copies the system manager's accept-cookie and file-scheme-cookie settings to the
                // TT provider's CookieManager. setAcceptFileSchemeCookiesImpl is found by
                // reflection on the manager's runtime class. Any exception, such as a missing
                // method or a null sysCookieManager, is ignored.
                sysCookieManager = providerWrapper.getSysCookieManager();
                try {
                    CookieManager cookieManager = providerWrapper.getTTProvider().getCookieManager();
                    cookieManager.setAcceptCookie(sysCookieManager.acceptCookie());
                    Method setAcceptFileSchemeCookiesImpl = cookieManager.getClass().getMethod("setAcceptFileSchemeCookiesImpl", boolean.class);
                    setAcceptFileSchemeCookiesImpl.invoke(cookieManager, CookieManager.allowFileSchemeCookies());
                } catch (Exception e) { /*do nothing*/ }
            }
            if (status == 1) {
                // after setting the ClassLoader, refresh the method mapping table.
                TTWebViewExtension.refreshNameToMethod();
            }

            if (hasTTWebDebugging) {
                WebView.setWebContentsDebuggingEnabled(hasTTWebDebugging);
            }
            // Set even when a bridge step left a negative status, so checkHotReloadEnv then
            // returns -6 and the reload is not retried.
            sHasExecuteHotReload.set(true);
            LogManager.i("[HotReload] ExecuteHotReload Finish !");
        }
        // Sent on every call, including when checkHotReloadEnv blocked the reload with a negative
        // code.
        EventStatistics.sendCategoryEvent(EventType.HOT_RELOAD, status);
    }

    /**
     * compareAndSet is the last test, so the flag is claimed only after the other checks pass, and
     * only the first caller to reach it gets 1.
     */
    private static int checkIfSaveSetting(Context context) {
        if (!ProcessUtils.isMainProcess(context)) {
            return -1;
        } else if (!TTWebSdk.isSettingSupportHotReload()) {
            return -2;
        } else if (LibraryLoader.getLoadResult().isTTWebViewLoad()) {
            return -3;
        } else if (!sHasNotifySettingConfig.compareAndSet(false, true)) {
            return -4;
        }
        return 1;
    }

    /**
     * Unlike checkHotReloadEnv, this allows the main-process hot-reload setting to stand in for a
     * saved settings config, and it does not check whether TTWebView is already loaded.
     */
    private static int checkIfSaveSdkSp() {
        if (!(sHasNotifySettingConfig.get() || isHotReloadMainProcEnable())) {
            return -1;
        } else if (sHasNotifyDecompressSuccess.get()) {
            return -2;
        }

        String decompressMd5 = Setting.getInstance().getStringByKey("sdk_upto_so_md5");
        boolean isCompiled = FileUtils.checkHasDexFileCompiled(decompressMd5);
        if (!isCompiled) {
            return -3;
        }
        // A feature file that exists but lacks so_enable_hotreload reads as false through
        // optBoolean, giving -5.
        String path = PathUtils.getFeatureFilePath(decompressMd5);
        JSONObject featureJson = DebugUtil.getJsonObjectFromFile(path);
        if (featureJson == null) {
            return -4;
        } else if (!featureJson.optBoolean(SO_ENABLE_HOT_RELOAD, false)) {
            return -5;
        }
        return 1;
    }

    /**
     * The -6 "already executed" test comes last, so repeated calls still read the dex and feature
     * file before being refused.
     */
    private static int checkHotReloadEnv() {
        if (!TTWebSdk.isSettingSupportHotReload()) {
            return -1;
        } else if (LibraryLoader.getLoadResult().isTTWebViewLoad()) {
            return -2;
        }
        String decompressMd5 = Setting.getInstance().getStringByKey("sdk_upto_so_md5");
        boolean isCompiled = FileUtils.checkHasDexFileCompiled(decompressMd5);
        if (!isCompiled) {
            return -3;
        }

        String path = PathUtils.getFeatureFilePath(decompressMd5);
        JSONObject featureJson = DebugUtil.getJsonObjectFromFile(path);
        if (featureJson == null) {
            return -4;
        } else if (!featureJson.optBoolean(SO_ENABLE_HOT_RELOAD, false)) {
            return -5;
        } else if (sHasExecuteHotReload.get()) {
            return -6;
        }
        return 1;
    }

    public static boolean hasExecuteHotReload() {
        return sHasExecuteHotReload.get();
    }

    public static CookieManager getSysCookieManager() {
        return sysCookieManager;
    }

    public static void setTTWebDebuggingEnabled(boolean enable) {
        sEnableTTWebDebugging = enable;
    }
}
