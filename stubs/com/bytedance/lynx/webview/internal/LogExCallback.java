// Stand-in for the web core SDK's log callback: the host's sink for the SDK's error, debug and info lines.
package com.bytedance.lynx.webview.internal;

public interface LogExCallback {
    void onLogExe(String tag, String msg);

    void onLogExd(String tag, String msg);

    void onLogExi(String tag, String msg);
}
