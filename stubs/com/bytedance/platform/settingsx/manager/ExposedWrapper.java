// Stand-in for the settingsx library's exposure record: the settings keys read so far.
package com.bytedance.platform.settingsx.manager;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedWrapper {
    private static final Set<String> sExposed = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void markExposed(String key) {
        sExposed.add(key);
    }

    public static boolean isExposed(String key) {
        return sExposed.contains(key);
    }
}
