// Stand-in for the web core SDK's context (the web core itself is not rebuilt): the application context, the host
// app's info source and quick-app handler, and the versions it reports.
package com.bytedance.lynx.webview.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.lynx.webview.TTWebSdk;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTWebContext {
    private static final TTWebContext INSTANCE = new TTWebContext();
    private static volatile AppInfoGetter sAppInfoGetter;
    private static volatile TTWebSdk.QuickAppHandler sQuickAppHandler;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private volatile Context context;
    private final long appStart = System.currentTimeMillis();
    private final LibraryLoader libraryLoader = new LibraryLoader();
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private volatile boolean startImplTwice;

    /** Whether the provider lock is read by plain reflection first; the web core is not here, so never. */
    public static boolean isHookDirectly() {
        return false;
    }

    public static TTWebContext getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static AppInfoGetter getAppInfoGetter() {
        return sAppInfoGetter;
    }

    public static void setAppInfoGetter(AppInfoGetter getter) {
        sAppInfoGetter = getter;
    }

    public static TTWebSdk.QuickAppHandler getQuickAppHandler() {
        return sQuickAppHandler;
    }

    public static void setQuickAppHandler(TTWebSdk.QuickAppHandler handler) {
        sQuickAppHandler = handler;
    }

    public static Handler getUIHandler() {
        return UI_HANDLER;
    }

    public long getTimeOfAppStart() {
        return appStart;
    }

    public static long getSccCloudServiceSceneID() {
        return -1L;
    }

    public static String getSdkSccVersion() {
        return "0";
    }

    public String getKernelSccVersion() {
        return "0";
    }

    public static int getAppVersionCode() {
        Context c = INSTANCE.context;
        if (c == null) return 0;
        try {
            return (int) c.getPackageManager().getPackageInfo(c.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    private final SdkSharedPrefs sdkSharedPrefs = new SdkSharedPrefs();

    public SdkSharedPrefs getSdkSharedPrefs() {
        return sdkSharedPrefs;
    }

    /** The version of the web core library loaded; none is loaded here. */
    public String getLoadSoVersionCode() {
        return "0";
    }

    public LibraryLoader getLibraryLoader() {
        return libraryLoader;
    }

    /** Marks that the web core was started a second time (a hot reload ran). */
    public void setStartImplTwice() {
        startImplTwice = true;
    }

    public static void postIOTask(Runnable task) {
        IO.execute(task);
    }
}
