// Stand-in for the open SDK's registry of partner apps, which it fills from the partner platform's remote
// settings. Those settings are not reachable here, so no partner app is registered.
package com.bytedance.sdk.open.tt;

import java.util.ArrayList;
import java.util.List;

public class AppRegistry {
    private static final AppRegistry INSTANCE = new AppRegistry();
    public final List<AppInfo2> appList = new ArrayList<>();

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public static AppInfo2 findApp(String appName) {
        for (AppInfo2 info : INSTANCE.appList) {
            if (info.appName.equals(appName)) {
                return info;
            }
        }
        return null;
    }
}
