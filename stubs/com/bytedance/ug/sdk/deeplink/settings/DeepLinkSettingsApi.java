// Stand-in for the growth SDK's online settings: kept in the SDK's preferences ("deeplink_settings").
package com.bytedance.ug.sdk.deeplink.settings;

import android.content.Context;

import com.bytedance.ug.sdk.deeplink.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkSettingsApi {
    public static boolean enableSDKMonitor(Context context) {
        return context != null && SharedPreferencesHelper.getInstance(context).getBoolean("enable_sdk_monitor", false);
    }

    /** App link hosts set online, one per line (none unless set). */
    public static List<String> getAppLinkHostList(Context context) {
        List<String> list = new ArrayList<>();
        if (context != null) {
            for (String line : SharedPreferencesHelper.getInstance(context).getString("app_link_host_list", "").split("\n")) {
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        }
        return list;
    }

    /** Connect timeout of the schema request in milliseconds. */
    public static int getRequestTimeout(Context context) {
        return context == null ? 3000 : Integer.parseInt(SharedPreferencesHelper.getInstance(context).getString("request_timeout", "3000"));
    }

    /** Regular expressions of fission tokens, one per line. */
    public static List<String> getTokenRegexForFission(Context context) {
        List<String> list = new ArrayList<>();
        if (context != null) {
            for (String line : SharedPreferencesHelper.getInstance(context).getString("token_regex_for_fission", "").split("\n")) {
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        }
        return list;
    }
}
