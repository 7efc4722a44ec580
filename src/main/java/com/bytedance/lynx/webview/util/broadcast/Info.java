/*
 * Constants for the info broadcast; the action is the app's package name, read when this class
 * loads, so the shared context must exist first.
 */
package com.bytedance.lynx.webview.util.broadcast;

import com.bytedance.lynx.webview.internal.TTWebContext;

public class Info {
    public static final String TT_WEBVIEW_INFO = TTWebContext.getInstance().getContext().getPackageName();
    public static final String ON_CONFIG_LOADED = "on_config_loaded";
    public static final String DECOMPRESS_SUCCESSED = "decompress_successed";
}
