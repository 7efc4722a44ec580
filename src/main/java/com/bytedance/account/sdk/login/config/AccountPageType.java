/*
 * Integer codes for account pages and flows, grouped by range: single digits for login modes, the
 * 50s for binding, and the 100s and 1000s for change and code-input pages.
 */
package com.bytedance.account.sdk.login.config;

public interface AccountPageType {
    int CHANGE_MOBILE = 100;
    int CHANGE_PASSWORD = 101;

    int CHANGE_MOBILE_SMS_CODE_INPUT = 1001;
    int CHANGE_PASSWORD_CODE_INPUT = 1002;
    int UP_SMS_LOGIN = 1003;

    int MOBILE_SMS_BIND = 51;
    int MOBILE_ONE_BIND = 50;

    int MOBILE_ONE_LOGIN = 3;
    int MOBILE_SMS_LOGIN = 4;
    int PASSWORD_LOGIN = 5;
    int SHARE_LOGIN = 2;
    int SAFE_ENV_LOGIN = 1;
    int AWEME_NOTIFY = 2000;

    int SMS_CODE_INPUT = 1000;
}
