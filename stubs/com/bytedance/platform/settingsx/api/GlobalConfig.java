// Stand-in for the settings library's global configuration: the application context it works in.
package com.bytedance.platform.settingsx.api;

import android.content.Context;

public class GlobalConfig {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
