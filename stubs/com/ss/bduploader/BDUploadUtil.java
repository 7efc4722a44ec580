// Stand-in for the uploader SDK's global settings: where resumable upload state is kept.
package com.ss.bduploader;

public final class BDUploadUtil {
    static volatile String sConfigDir;

    private BDUploadUtil() {
    }

    public static void setSDKConfigDir(String dir) {
        sConfigDir = dir;
    }
}
