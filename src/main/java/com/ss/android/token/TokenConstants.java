/*
 * Holds shared constants for the token code: the preference file name, URL scheme and endpoint
 * paths, JSON response keys, header and parameter names, scene and status labels, and timing
 * intervals in milliseconds.
 */
package com.ss.android.token;

/**
 *  常量
 */

public class TokenConstants {
    public static final String DEFAULT_TOKEN = "change.token";
    public static final String TOKEN_SHARED_FILE = "token_shared_preference";
    /**
     * The scheme ends in "//" and each path below starts with "/", so a host placed between them
     * gives a full URL.
     */
    public static final String SCHEME = "https://";
    public static final String BEAT_URL = "/passport/token/beat/v2/";
    public static final String USER_LOGOUT_URL_PATH_NEW = "/passport/user/logout/";
    public static final String ACCOUNT_USERINFO_URL_PATH_NEW = "/passport/account/info/v2/";

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final String ERROR_CODE = "error_code";
    /**
     * The error message key is "description", not a name matching the constant.
     */
    public static final String ERROR_MSG = "description";

    public static final String X_FIRST_LAUNCH = "first-launch";

    public static final String COOKIE_KEY_SESSION_ID = "sessionid";
    public static final String LOGOUT_FROM_KEY = "logout_from";
    public static final String SDK_VERSION = "sdk-version";
    public static final String SDK_VERSION_VALUE = "2";
    public static final String ACCOUNT_SDK_VERSION = "passport-sdk-version";
    public static final String X_FIRST_REQUEST_BEAT = "first_beat";
    /**
     * This holds the same string as X_FIRST_REQUEST_BEAT, so either constant matches the other.
     */
    public static final String FIRST_BEATE_KEY = "first_beat";

    public static final String SESSION_LOGOUT = "sdk_expired_logout";
    public static final String FRONTIER_LOGOUT = "frontier";

    public static final String SDK_VERSION_ERROR = "sdk-version-not-add";
    //beat接口没有配置
    public static final String CONFIG_API_ERROR = "token_beat_not_config";
    //beat接口没有调用
    public static final String INVOKE_API_ERROR = "token_beat_not_poll";

    /**
     * Intervals are in milliseconds: 1000 * 60 * 5 is 300000, five minutes; the product is
     * computed in int, well within range, then widened to long.
     */
    public static final long GET_TOKEN_INTERVAL = 1000 * 60 * 5;
    /**
     * 1000 * 60 * 10 gives 600000 ms, ten minutes.
     */
    public static final long UPDATE_TOKEN_INTERVAL = 1000 * 60 * 10;
    /**
     * 1000 * 60 * 1 gives 60000 ms, one minute.
     */
    public static final long UPDATE_CHECK_STATUS_INTERVAL = 1000 * 60 * 1;

    public static final String POLLING_SCENE = "polling";
    public static final String BOOT_SCENE = "boot";
    public static final String NORMAL = "normal";
    public static final String SCENE_KEY = "scene";
    public static final String X_TT_TOKEN = "X-Tt-Token";
    public static final String X_TT_TOKEN_SIGN = "X-Tt-Token-Sign";
    public static final String WAP_LOGIN_SCENE = "wap_login";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_SUCCESS = "success";

}
