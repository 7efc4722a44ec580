// Stand-in for the RTC engine's native buffer helper: direct buffers are left to the garbage collector.
package com.ss.bytertc.engine.utils;

import java.nio.ByteBuffer;

public class ByteBufferUtils {
    public static void nativeReleaseBuffer(ByteBuffer buffer) {
        if (buffer != null) {
            buffer.clear();
        }
    }
}
