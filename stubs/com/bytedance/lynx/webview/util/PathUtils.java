// Stand-in for the web core SDK's paths: a web core package is kept under the app's files, one folder per md5.
package com.bytedance.lynx.webview.util;

import com.bytedance.lynx.webview.internal.TTWebContext;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    /** The app's data folder. */
    public static String getBaseDirPath() {
        return TTWebContext.getInstance().getContext().getApplicationInfo().dataDir;
    }

    /** The web core's folder under the app's files. */
    public static String getFileDirPath() {
        return new File(TTWebContext.getInstance().getContext().getFilesDir(), "webview_bytedance").getPath();
    }

    public static String getDownloadDir(String md5) {
        return new File(getFileDirPath(), md5).getPath();
    }

    /** The package's feature file (JSON): what the package supports, such as hot reload. */
    public static String getFeatureFilePath(String md5) {
        return new File(getDownloadDir(md5), "feature.json").getPath();
    }
}
