// Stand-in for the web core SDK's app info source the host app supplies.
package com.bytedance.lynx.webview.internal;

public interface AppInfoGetter {
    AppInfo getAppInfo();

    AppInfo getMinimumAppInfo();
}
