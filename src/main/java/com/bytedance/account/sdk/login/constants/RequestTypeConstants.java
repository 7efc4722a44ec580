/*
 * Integer tags for the kinds of account requests. They run consecutively from 100 to 119 with no
 * value repeated, so each number names exactly one request kind.
 */
package com.bytedance.account.sdk.login.constants;

/**
 * 业务内常量定义在该类中
 */
public interface RequestTypeConstants {

    int GET_SMS_CODE = 100;
    int SMS_LOGIN = 101;
    int GET_CARRIER_TOKEN = 102;
    int MOBILE_ONE_LOGIN = 103;
    int THIRD_PARTY_LOGIN = 104;
    int SAFE_ENV_ONE_LOGIN = 105;
    int SHARE_LOGIN = 106;
    int MOBILE_ONE_BIND = 107;
    int SMS_BIND = 108;
    int PASSWORD_LOGIN = 109;
    int VALIDATE_ORIGINAL_MOBILE = 110;
    int CHANGE_NEW_MOBILE = 111;
    int RESET_PASSPORT_BY_MOBILE = 112;
    int RESET_PASSPORT_BY_EMAIL = 113;
    int CHANGE_PASSPORT_BY_MOBILE = 114;
    int CHANGE_PASSPORT_BY_EMAIL = 115;
    int SMS_LOGIN_CONTINUE = 116;
    int ONE_KEY_LOGIN_CONTINUE = 117;
    int THIRD_PARTY_LOGIN_CONTINUE = 118;
    int LOGIN_BY_VERIFY_TICKET = 119;
}
