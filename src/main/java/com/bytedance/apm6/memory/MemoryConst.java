/*
 * Shared constants for memory reporting: a log tag, byte-unit factors, metric key strings and a
 * Java memory ratio.
 */
package com.bytedance.apm6.memory;

public final class MemoryConst {

    public final static String LOG_TAG = "APM-Memory";

    /**
     * The L suffix makes this a long product: 1024 * 1024 = 1,048,576 bytes per megabyte.
     */
    public final static long BYTES_PER_MEGABYTE = 1024 * 1024L;
    public final static long FACTOR_1024 = 1024;

    public final static String GRAPHICS_MEM = "summary.graphics";

    public final static String ART_GC_GC_COUNT = "art.gc.gc-count";
    public final static String ART_GC_GC_TIME = "art.gc.gc-time";
    public final static String ART_GC_BLOCKING_GC_COUNT = "art.gc.blocking-gc-count";
    public final static String ART_GC_BLOCKING_GC_TIME = "art.gc.blocking-gc-time";
    public final static String REACH_TOP_JAVA = "reach_top_java";
    public final static double MEMORY_JAVA_RATE = 0.8;

}
