/*
 * Trace section markers whose methods are empty, so calls do nothing.
 */
package com.bytedance.crash;

public class NpthTraceUtil {
    public static void beginSection(String sectionName) {
    }

    public static void endSection() {
    }
}
