// Stand-in for the crash SDK's ANR trace-file observer: keeps the directory and reader to watch.
package com.bytedance.crash.anr;

import com.bytedance.crash.IFileContentGetter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ANRUtils {
    private static final Map<String, IFileContentGetter> OBSERVED = new ConcurrentHashMap<>();

    public static void registerObserverAnrInfo(String dir, IFileContentGetter getter) {
        OBSERVED.put(dir, getter);
    }
}
