// Stand-in for the video-editing SDK's file helpers (recorder, effects, camera; native engine not here): paths and files as the SDK handles them.
package com.ss.android.vesdk;

import java.io.File;

public class VEFileUtils {
    /** The path without the extension of its file name ("a/b.mov" gives "a/b"); a dot in a folder name is not an extension. */
    public static String getFilePathWithoutExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void renameFile(String from, String to) {
        if (from != null && to != null) {
            new File(from).renameTo(new File(to));
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
