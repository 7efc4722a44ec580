/*
 * String keys and values for login monitoring: event names, keys for event parameters, login
 * method identifiers and two status values. As interface members, every constant is implicitly
 * public static final and the nested interfaces are implicitly static, so callers read them as
 * XAccountMonitorConstants.Event.UC_LOGIN_SUBMIT or XAccountMonitorConstants.STATUS_FAIL without
 * any instance.
 */
package com.bytedance.account.sdk.login.monitor;

public interface XAccountMonitorConstants {
    // Event名称
    interface Event {
        // 登录页-提交
        String UC_LOGIN_SUBMIT = "uc_login_submit";
        // 登录页-进入协议弹窗
        String UC_LOGIN_TERMS_POPUP = "uc_login_terms_popup";
        // 登录页-隐私气泡选中框
        String UC_LOGIN_TERMS_CHECK = "uc_login_terms_check";
        // 登录页面-协议窗口-勾选/未勾选及协议点击
        String UC_LOGIN_TERMS_CLICK = "uc_login_terms_click";
        // 登录页面-登录结果通知接口
        String UC_LOGIN_NOTIFY = "uc_login_notify";
        // 登录页-登录结果
        String UC_LOGIN_RESULT = "uc_login_result";
        // 登录页-发送短信验证码接口
        String UC_SEND_SMS = "uc_send_sms";
        // 登录页面-退出
        String UC_LOGIN_EXIT = "uc_login_exit";
    }

    // 参数名称
    interface Params {
        /**
         * ******** 通用参数（Base params) ********
         */

        String LOGIN_SESSION = "login_session";
        // 错误码
        String ERROR_CODE = "error_code";
        // 登录表单类型 大表单和小表单
        String LOGIN_PANEL_TYPE = "login_panel_type";

        String ENTER_FROM = "enter_from";
        String ENTER_METHOD = "enter_method";

        String STATUS = "status";


        /**
         * ******** 一键登录 ********
         */

        String CARRIER = "carrier";


        /**
         * ******** 发送短信验证码接口 ********
         */

        String PROCESS_TYPE = "process_type";


        String VIDEO_ID = "video_id";
        String NEW_UID = "new_uid";
        String SUBMIT_TYPE = "submit_type";
        String LAST_LOGIN_METHOD = "last_login_method";
        String LOGIN_SUGGEST_METHOD = "login_suggest_method";
        String PARAMS_FOR_SPECIAL = "params_for_special";
        String FAIL_INFO = "fail_info";
    }

    /**
     * Login methods are plain strings rather than an enum, so a value not listed here still
     * compiles wherever a String is expected; only equals against these constants tells them
     * apart.
     */
    interface LoginMethod {
        String PHONE_PASSWORD = "phone_password";
        String PHONE_SMS = "phone_sms";
        String EMAIL_PASSWORD = "email_password";
        String EMAIL_CODE = "email_code";
        String ONE_CLICK = "one_click";
        String DOUYIN_ONE_CLICK = "douyin_one_click";
        String NORMAL_ONE_CLICK = "normal_one_click";
        String TRUSTDEVICE_ONE_CLICK = "trustdevice_one_click";
        String SHARE_ONE_CLICK = "share_one_click";
        String UP_SMS = "up_sms";
        String PASSWORD = "password";
        String DOUYIN = "douyin";
        String WEIXIN = "weixin";
        String TOUTIAO = "toutiao";
        String QQ = "qq";
        String WEIBO = "weibo";
        String GITHUB = "github";
    }

    /**
     * Declared on the outer interface, outside Event, Params and LoginMethod, so no nested prefix
     * is needed to reach them.
     */
    String STATUS_SUCCESS = "success";

    String STATUS_FAIL = "fail";
}
