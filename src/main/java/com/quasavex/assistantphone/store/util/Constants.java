/*
 * Holds shared string constants; CommonUtils passes SP_CACHE to SPUtils as the preferences file
 * holding the saved "deviceType" position.
 */
package com.quasavex.assistantphone.store.util;

public class Constants {
    public static final String SP_CACHE = "sp_cache";

    public static final String USER_NAME = "username";
    public static final String UNIQUE_ID = "unique_id";
    public static final String ICON_URL = "icon_url";
    public static final String IS_PAID = "is_paid";
    public static final String TOKEN = "token";
    public static final String SCORE_COUNT = "score_count";
    public static final String STARS_AVG = "stars_avg";
}
