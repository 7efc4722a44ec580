// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEFileUtils {
    public static String getFilePathWithoutExtension(String p0) {
        return null;
    }
    public static void deleteFile(String p0) {
    }
    public static void renameFile(String p0, String p1) {
    }
    public static boolean exists(String p0) {
        return false;
    }
}
