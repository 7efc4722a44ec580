/*
 * Shared constants for the memory widget: a result action and key, directory and cache folder
 * names, a one-day duration, and a global debug flag.
 */
package com.bytedance.memory.common;

public class MemoryWidgetGlobal {

    public static final String ACTION_RESULT_MEMORY_WIDGET = "Result_MemoryWidget";
    public static final String KEY_ANALYSE_RESULT = "MemoryAnalyseResult";
    /**
     * 24 * 60 * 60 * 1000 gives 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final String OLD_WIDGET_DIR_NAME = "memorywidget";
    public static final String MEMORY_DIR_NAME = "memory";

    public static final String WIDGET_DIR_NAME = "memorywidgets";
    public static final String WIDGET_CACHE_NAME = "cache";
    public static final String WIDGET_SHRINK_NAME = "shrink";



    /**
     * Not final, so any code can switch it at runtime.
     */
    public static boolean DEBUG = false;


}
