// Stand-in for the web core SDK's file checks: a package counts as compiled once its folder holds its dex output.
package com.bytedance.lynx.webview.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Lower-case hex of a hash. */
    public static String convertHashToString(byte[] hash) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static boolean checkHasDexFileCompiled(String md5) {
        return !TextUtils.isEmpty(md5) && new File(PathUtils.getDownloadDir(md5), "oat").isDirectory();
    }
}
