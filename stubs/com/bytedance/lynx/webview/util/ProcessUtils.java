// Stand-in for the web core SDK's process helper: names the current process for log tags.
package com.bytedance.lynx.webview.util;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getCurProcessName(Context context) {
        String name = Application.getProcessName();
        return name == null ? context.getPackageName() : name;
    }

    public static boolean isMainProcess(Context context) {
        return "main".equals(getNameTag(context));
    }

    /** Whether this is a mini app process (a ":miniapp…" process). */
    public static boolean isMiniAppProcess(Context context) {
        return getNameTag(context).startsWith("miniapp");
    }

    /** The part of the process name after ':' (the main process gives "main"). */
    public static String getNameTag(Context context) {
        String name = Application.getProcessName();
        if (name == null) {
            name = context.getPackageName();
        }
        int colon = name.indexOf(':');
        return colon < 0 ? "main" : name.substring(colon + 1);
    }
}
