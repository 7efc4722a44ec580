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
