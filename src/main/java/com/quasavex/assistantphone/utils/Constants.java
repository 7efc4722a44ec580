package com.quasavex.assistantphone.utils;

/**
 * App-wide constants of the phone pages.
 */
public class Constants {
    /** The sport API's app key and the secret its request signature ends with (UrlUtils.getSign). */
    public static final String SPORT_APP_KEY = "assistant_phone";
    public static final String SPORT_APP_SECRET = "assistant_phone_sport";

    /** The MainActivity tab to open on ("currentIndex"), the last one the user was on. */
    public static int pageIndex = 0;
}
