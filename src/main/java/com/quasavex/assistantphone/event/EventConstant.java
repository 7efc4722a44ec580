/*
 * Holds the intent extra keys, load-source codes and not-logged-in error code that the event pages
 * share.
 */
package com.quasavex.assistantphone.event;

public class EventConstant {
    public static final String ACTIVITY_ID = "activity_id";
    public static final String SKIP_TYPE = "Type";
    //加载来源 1 表示本地加载 2表示网络加载
    public static final int LOCAL_LOAD = 1;
    public static final int NET_LOAD = 2;

    public static final String NOT_LOGIN = "no_login";
}
