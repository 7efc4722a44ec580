// Stand-in for the security SDK's entry: one reporter per app key.
package com.bytedance.mobsec.metasec.ml;

import java.util.HashMap;
import java.util.Map;

public class MSManagerUtils {
    private static final Map<String, MSManager> MANAGERS = new HashMap<>();

    public static synchronized MSManager get(String appKey) {
        if (appKey == null) {
            return null;
        }
        MSManager manager = MANAGERS.get(appKey);
        if (manager == null) {
            manager = new MSManager(appKey);
            MANAGERS.put(appKey, manager);
        }
        return manager;
    }
}
