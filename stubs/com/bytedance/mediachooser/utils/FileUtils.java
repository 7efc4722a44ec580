// Stand-in for the media chooser SDK's file helpers: existence and size of a local path.
package com.bytedance.mediachooser.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean doesExisted(String path) {
        return isFileExist(path);
    }

    /** Size in bytes; 0 for a missing file. */
    public static long getFileSize(String path) {
        return isFileExist(path) ? new File(path).length() : 0L;
    }
}
