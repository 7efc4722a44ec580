/*
 * Stateless Runnable singleton that, when run, initializes the WebView layer with the application
 * held by LaunchApplication.
 */
package app.core2;

import com.bytedance.mpaas.app.LaunchApplication;

import webview.init.WebViewInit;

public final class AppInitTask implements Runnable {
    public static final AppInitTask INSTANCE = new AppInitTask();

    @Override
    public final void run() {
        WebViewInit.INSTANCE.init(LaunchApplication.sApplication, true);
    }
}
