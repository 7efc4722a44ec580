/*
 * Holds host names, URL prefixes and request paths as string constants, plus two integer settings;
 * nothing here joins them together.
 */
package com.bytedance.mediachooser.common;

public class Constants {
    public static final String QUERY_WORD = "image-query.example";
    public static final String CATCH_PICTURE = "api-picture.example";
    public static final int LOAD_IMAGE_NEVER = 2;
    public static final int TYPE_ACTIVITY_TRANS_NONE = 1;
    /**
     * These paths begin with a slash, so they append straight onto a prefix that has no trailing
     * slash.
     */
    public static final String GIF_SUGGEST_URL = "/ugc/publish/image/v1/suggest/";
    public static final String WENDA_ICIMAGE_BROW = "/wenda/v1/icimage/brow/";
    public static final String WENDA_ICIMAGE_LOADMORE = "/wenda/v1/icimage/loadmore/";
    /**
     * Only this prefix uses plain http; the other two use https.
     */
    public static final String API_URL_PREFIX_I = "http://api-main.example";
    public static final String API_URL_PREFIX_II = "https://image-query.example";
    public static final String API_URL_PREFIX_III = "https://api-picture.example";
    public static final String API_HOST_I_SNSSDK = "api-main.example";
}
