/*
 * Holds string keys shared across the app for values such as a URL, a title, a list and a
 * scanned-image position. Only the key strings live here.
 */
package com.quasavex.assistantphone.base;

public class Constants {
    public static final String KEY_BUNDLE = "CURRENT_URL";
    public static final String APP_ID = "app_id";
    public static final String TITLE = "title";
    public static final String LIST = "list";
    public static final String SCAN_IMAGE = "scan_image";
    public static final String SCAN_IMAGE_POSITION = "scan_image_position";
    public static final String SCAN_IMAGE_RELATION_POSITION = "relation";
}
