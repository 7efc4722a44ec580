// Stand-in for the captcha SDK's device constants.
package com.bytedance.bdturing.utils;

import android.os.Build;

public class Consts {
    public static final String DEVICE_BRAND = Build.BRAND;
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String OS_VERSION = Build.VERSION.RELEASE;
}
