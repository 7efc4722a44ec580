/*
 * Holds the constants shared across the deep-link, fission and clipboard code: JSON and preference
 * key names, event names, result codes, positional indexes and server URLs. Every member is a
 * public static final primitive or String initialised with a literal, so the compiler copies the
 * value into each class that reads it, and changing one means recompiling those readers too.
 */
package com.bytedance.ug.sdk.deeplink;

public class CommonConstants {
    public final static String CODE = "code";
    public final static String DEEP_LINK_FINGERPRINT = "ug_deeplink_fingerprint";
    public final static String DEEP_LINK_CLIPBOARD = "ug_deeplink_clipboard";
    public final static String DEEP_LINK_BACKGROUND_UPLOAD = "ug_deeplink_background_upload";
    public final static String DEEP_LINK_REGISTER = "ug_deeplink_register";
    public final static String DEEP_LINK_PARSE_DEEP_LINK = "ug_deeplink_parse_zlink";

    public static final String ZLINK_UPDATE_VERSION_CODE = "zlink_update_version_code";

    /**
     * Result codes share one int space: negative values are local failures, 0 is success, and
     * positive values come in groups such as 10001, 10003, 12003 and 12004, so a new code must not
     * reuse any of these.
     */
    public final static int CODE_NETWORK_EXCEPTION = -1;
    public final static int CODE_RESPONSE_PROCESS_ERROR = -2;
    public final static int CODE_SUCCESS = 0;
    public final static int CODE_REQUIRE_LOGIN = 10001;
    public final static int CODE_PARAM = 10003;

    public final static String KEY_INVITATION_CODE = "ug_code";
    public final static String KEY_DID = "device_id";

    public static final String ZLINK = "zlink";
    /**
     * This status pair is a separate family from the result codes: here 0 means failure, while
     * CODE_SUCCESS is also 0, so a status compared against CODE_SUCCESS would read a failure as
     * success.
     */
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_DATA = "data";
    public static final String KEY_SETTINGS_TIME = "settings_time";
    public static final String TIME_STAMP = "zlink_click_time";
    public static final String TOTAL_DURATION = "total_duration";
    public static final String ZLINK_DATA = "zlink_data";
    public static final String SCHEMA = "scheme";

    /**
     * These are fixed positions in an indexed sequence; 0, 1, 2 and 4 name distinct slots, so
     * reordering the values changes which element each reader picks.
     */
    public static final int INDEX_OF_REFERRER = 0;
    public static final int INDEX_OF_CLICK_TIME = 1;
    public static final int INDEX_OF_INSTALL_TIME = 2;
    public static final int INDEX_OF_TRACK_ID = 4;

    // app_id
    public static final String APP_ID = "app_id";
    // error_msg
    public static final String ERROR_MSG = "error_msg";

    public static final int CODE_RELATION_INVITE_YOURSELF = 12003;
    public static final int CODE_RELATION_HAS_MENTOR = 12004;

    public static final String KEY_DEFAULT_SCHEME = "default_scheme";

    /**
     * The scheme names are lowercase, so matching them against a scheme with different case needs
     * a case-insensitive comparison.
     */
    public static final String HTTPS = "https";
    public static final String HTTP = "http";

    public static final String HW_REFERRER_PROVIDER_URL = "content://com.huawei.appmarket.commondata/item/5";
    public static final String HW_AD_PLATFORM = "huawei";
    public static final String HW_REFERRER_UPLOAD = "hw_referrer_upload";
    public static final String REFERRER_UPLOAD_URL = "https://open.deeplink.example/ug/ad/display/store_referrer";
    public static final String KEY_SP_ATTRIBUTION_FLAG = "attrition_flag"; // 华为归因记录是否成功
    public static final String KEY_NOT_FIRST_INSTALLED_FOR_HR = "is_not_first_installed_for_referrer";

    public final static String BASE_URL_FISSION = "https://i.deeplink.example";
    public static final String KEY_NOT_FIRST_INSTALLED = "is_not_first_installed";

    /**
     * Fission sdk
     */
    public final static String KEY_LUCKY_CAT_TOKEN = "luckycat-token";

    public static final String DEFAULT_URL_FOR_FISSION = "https://i.deeplink.example/luckycat/share_api/v1/";

    /**
     * These paths have no leading slash because they follow a base ending in one, for example
     * DEFAULT_URL_FOR_FISSION + this path gives ".../share_api/v1/share/post_invite_code".
     */
    public static final String FISSION_PARSE_INVITE_CODE_PATH = "share/post_invite_code";
    public static final String FISSION_INVITE_CODE_PATH = "share/get_invite_code";

    public static final String FISSION_BASE_PATH = "/luckycat/share_api/v1/";

    /**
     * Luckycat constants
     */
    public final static String KEY_DEVICE_PLATFORM = "device_platform";
    public final static String VALUE_DEVICE_PLATFORM = "android";

    public final static String KEY_AID = "aid";
    public final static String KEY_OS_VERSION = "os_version";
    public final static String SDK_VERSION = "sdk_version";
    /**
     * The key "did" is distinct from KEY_DID, whose value is "device_id"; the two constants are
     * not interchangeable.
     */
    public final static String KEY_DEVICE_ID = "did";
    public final static String KEY_ERROR_NO = "err_no";
    public final static String KEY_ERROR_TIPS = "err_tips";

    public final static String MESSAGE = "message";

    public final static String KEY_INVITE_CODE = "invite_code";

    public final static String KEY_SP_FISSION_INFO = "fission_bind_info";
    public final static String KEY_SP_INVITATION_CODE = "invitation_code";
    public final static String KEY_SP_SELF_INVITATION_CODE = "self_invitation_code";

    /**
     * Zlink constants
     */
    public final static String ZLINK_TOKEN = "zlink_token";

    /**
     * DEEPLINK剪切板相关内容常量
     */
    public static final String CLIPBOARD_TYPE = "type";
    public static final String CLIPBOARD_CONTENT = "cb";

}
