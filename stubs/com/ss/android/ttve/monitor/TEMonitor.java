// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.monitor;

public class TEMonitor {
    public static void reportWithType(int p0) {
    }
    public static void perfLong(int p0, String p1, int p2) {
    }
    public static void perfDouble(int p0, String p1, long p2) {
    }
    public static void perfLong(int p0, String p1, long p2) {
    }
    public static void clearWithType(int p0) {
    }
    public static void initStats(int p0) {
    }
}
