/*
 * Query parameter names shared by code that builds or reads URIs.
 */
package com.bytedance.account.sdk.login.constants;

/**
 * URI中需要common的数据定义在此。
 */
public interface UriParamsConstants {
    String KEY_MOBILE = "mobile";
    String KEY_UNUSABLE_TICKET = "unusable_ticket";
}
