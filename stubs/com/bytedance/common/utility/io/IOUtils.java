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

    public static boolean deletePath(String path) {
        java.io.File file = path == null ? null : new java.io.File(path);
        if (file == null || !file.exists()) {
            return false;
        }
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (java.io.File child : children) {
                deletePath(child.getPath());
            }
        }
        return file.delete();
    }
}
