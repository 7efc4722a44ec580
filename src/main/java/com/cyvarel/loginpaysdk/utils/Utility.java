package com.cyvarel.loginpaysdk.utils;

/** Small helpers of the login and pay SDK. */
public class Utility {

    /** The time stamp the pay server signs with: seconds since the epoch. */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }
}
