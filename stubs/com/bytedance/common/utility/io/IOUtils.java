// Stand-in for the maker's IO helpers: closes quietly.
package com.bytedance.common.utility.io;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
