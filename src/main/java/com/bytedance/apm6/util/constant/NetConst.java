/*
 * Constants for building HTTP requests: a size cap, header names, and the values used for content
 * type, compression and a version flag.
 */
package com.bytedance.apm6.util.constant;

public final class NetConst {

    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes (32 MiB); the product fits in int before being widened
     * to long.
     */
    public static final long MAX_LENGTH = 32 * 1024 * 1024;
    public static final String GZIP = "gzip";
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";
    public static final int COMPRESS_TYPE_GZIP = 1;
    public static final String ENCRYPT_VERISON_CODE = "1";
    public static final String NOT_ENCRYPT_VERISON_CODE = "0";

    //键值
    public static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String KEY_CONTENT_ENCODING = "Content-Encoding";
    public static final String KEY_REQUSET_VERISON_CODE = "Version-Code";
    public static final String KEY_CONTENT_TYPE = "Content-Type";

    /**
     * The dictionary variant is the plain "zstd" value plus a "/dict_monitor" suffix.
     */
    public static final String TYPE_ZSTD = "zstd";
    public static final String TYPE_ZSTD_DICT = "zstd/dict_monitor";


}
