// Stand-in for the maker's network stream helpers: closes a stream and ignores the close error.
package com.bytedance.frameworks.baselib.network.http.parser;

import java.io.Closeable;

public final class StreamParser {
    private StreamParser() {
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
