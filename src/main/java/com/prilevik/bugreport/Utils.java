package com.prilevik.bugreport;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Device facts the crash report carries: system properties, serial number, product name and the
 * country the device is used in.
 */
public class Utils {

    /** persist.pvr.nest.switch set to 1 lets crash reports leave the device. */
    private static final String NEST_SWITCH = "persist.pvr.nest.switch";

    public static int getSystemProperties(String key, int defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            return (int) getInt.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getSystemProperties(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isNestSwitchOpen() {
        return getSystemProperties(NEST_SWITCH, 0) == 1;
    }

    public static String getSnCode() {
        return getSystemProperties("ro.serialno", "");
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    /** The SIM's or network's country, else the locale's, upper case; "" when none is known. */
    public static String getCountryCode(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public static boolean isCountryCodeCN(Context context) {
        return "CN".equals(getCountryCode(context));
    }
}
