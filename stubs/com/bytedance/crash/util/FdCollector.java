// Stand-in for the crash SDK's open-file lister: reads /proc/self/fd.
package com.bytedance.crash.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FdCollector {
    public static List<String> collect() {
        List<String> fds = new ArrayList<>();
        File[] files = new File("/proc/self/fd").listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    fds.add(file.getCanonicalPath());
                } catch (IOException e) {
                    fds.add(file.getName());
                }
            }
        }
        return fds;
    }
}
