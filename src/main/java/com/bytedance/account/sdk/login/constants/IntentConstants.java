/*
 * Key strings for Intent extras and bundles, plus two request codes for activity results, kept in
 * an interface so any code can read them as plain constants. Some keys form families: the
 * START_AREA_CODE_FROM_* values are what gets stored under START_AREA_CODE_FROM, and the
 * BIND_SCENE_* values are what gets stored under BIND_SCENE.
 */
package com.bytedance.account.sdk.login.constants;

public interface IntentConstants {

    int NONE_FLOW_TYPE = 0;
    /**
     * WEB_AUTH_REQUEST_CODE (101) and AREA_CODE_REQUEST_CODE (100) differ, so a result handler can
     * tell the two sources apart by request code alone.
     */
    int WEB_AUTH_REQUEST_CODE = 101;

    String PROCESS_TYPE = "process_type";
    String VERIFY_TICKET = "verify_ticket";
    String MOBILE_TICKET = "mobile_ticket";
    String START_AREA_CODE_FROM = "start_area_code_from";
    String START_AREA_CODE_FROM_BIND = "from_bind";
    String START_AREA_CODE_FROM_LOGIN = "from_login";
    String START_AREA_CODE_FROM_CHANGE_MOBILE = "change_mobile";
    String START_AREA_CODE_FROM_CHANGE_PASSWORD = "change_password";

    String MOBILE = "mobile";
    String AUTH_CODE = "code";
    String AUTH_CANCEL = "x_user_cancel";
    String AUTH_PLATFORM = "platform";
    String AUTH_ERROR_DESCRIPTION = "error_description";
    String AUTH_ERROR = "error";

    String PAGE_TYPE = "page_type";
    String AREA_CODE = "area_code";
    String BIND_SCENE = "bind_scene";
    String MOBILE_NUM = "mobile_num";
    String SMS_CONTENT = "sms_content";
    String CHANNEL_MOBILE = "channel_mobile";
    String BIND_SCENE_THIRD_LOGIN = "third_login";
    String BIND_SCENE_THIRD_REGISTER = "third_register";
    String CACHE_KEY_MOBILE_AREA_CODE = "cache_key_mobile_area_code";

    /**
     * The value mixes case ("Login"), and bundle keys match case-sensitively, so readers should
     * use this constant rather than retyping the string.
     */
    String IS_BIND_LOGIN = "is_bind_Login";
    String ACCOUNT_TEXT = "account_text";
    /**
     * RESULT_AREA_CODE holds the same string as AREA_CODE, so an extra written under one is read
     * back under the other.
     */
    String RESULT_AREA_CODE = "area_code";
    String PROFILE_KEY = "profile_key";
    String NEED_MASK_MOBILE = "need_mask_mobile";
    String ACCOUNT_FLOW_TYPE = "account_flow_type";
    String FROM_ERROR_HANDLE = "from_error_handle";
    String FROM_ACCOUNT_PAGE = "from_account_page";
    String CHANGE_MOBILE_TICKET = "outer_change_mobile_ticket";
    String TRUST_DEVICE_FAILED_SEC_UID = "trust_device_failed_sec_uid";

    String TARGET_PLATFORM_APP_ID = "target_platform_app_id";
    String ENTER_FROM = "enter_from";
    String ENTER_METHOD = "enter_method";

    int AREA_CODE_REQUEST_CODE = 100;

    String CONTINUE_VIDEO = "continue_video";

    String NOT_LOGIN_TICKET = "not_login_ticket";
}
