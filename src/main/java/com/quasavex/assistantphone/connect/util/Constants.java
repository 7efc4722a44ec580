/*
 * Holds shared keys, save directories and URL builders for the HMD_HOST server. The host is stored
 * by setHmdHost, and every URL getter returns an empty string until it is set.
 */
package com.quasavex.assistantphone.connect.util;

import android.os.Environment;

public class Constants {
    /**
     * A mutable global that starts at -1.
     */
    public static int Current_Mode = -1;

    public static final String SP_CACHE = "sp_cache";
    public static final String SCAN_DEVICE = "scan_device";
    public static final String FROM_BLE = "from_ble";
    public static final String FIRST_GUIDE = "first_guide";
    public static final String CURRENT_POSITION = "current_position";
    public static final String DEVICE_TYPE = "device_type";
    public static final String SN = "sn";
    public static final String FILES = "files";

    public static final String DIR_FOR_SAVE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Screenshots";
    public static final String DIR_FOR_SAVE_CACHE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/watermark";
    private static String HMD_HOST;

    public static void setHmdHost(String host) {
        HMD_HOST = "http://" + host + ":8080";
    }

    public static String getURL_FILES(int num) {
        return HMD_HOST == null ? "" : HMD_HOST + "/files?page=" + num + "&page_size=20";
    }

    public static String getURL_FILE() {
        // Ends with path= so the caller appends the file path.
        return HMD_HOST == null ? "" : HMD_HOST + "/file?path=";
    }

    public static String getURL_LINK() {
        return HMD_HOST == null ? "" : HMD_HOST + "/link";
    }
}
