// Stand-in for the monitor SDK's IO helpers: closes quietly.
package com.bytedance.monitor.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
