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

    public static int getSdkSccVersion() {
        return 0;
    }

    public int getKernelSccVersion() {
        return 0;
    }

    /** Whether the web core is the WebView in use; it is not here. */
    public static boolean isTTWebView() {
        return LibraryLoader.getLoadResult().isTTWebViewLoad();
    }

    private static volatile String sHostAbi = "32";

    public static String getHostAbi() {
        return sHostAbi;
    }

    public static void setHostAbi(String abi) {
        sHostAbi = abi;
    }

    /** The connection the web core downloads through; null uses the default one. */
    private static volatile Object sConnectionGetter;

    public static void setConnectionGetter(Object getter) {
        sConnectionGetter = getter;
    }

    /** Where the web core's download and load progress is told. */
    public static class KernelLoadListener {
        private volatile TTWebSdk.LoadListener listener;

        public void setListener(TTWebSdk.LoadListener listener) {
            this.listener = listener;
        }

        public TTWebSdk.LoadListener getListener() {
            return listener;
        }
    }

    private static final KernelLoadListener KERNEL_LOAD_LISTENER = new KernelLoadListener();

    public static KernelLoadListener getKernelLoadListener() {
        return KERNEL_LOAD_LISTENER;
    }

    public static void postTask(Runnable task) {
        IO.execute(task);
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
