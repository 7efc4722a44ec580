package com.zaltatro.cast.common.performance;

import java.io.File;

public class CrashUtil {
    /** How many file descriptors the process holds, or "unknown" where /proc can't tell. */
    public static String getFds() {
        String[] fds = new File("/proc/self/fd").list();
        return fds == null ? "unknown" : String.valueOf(fds.length);
    }
}
