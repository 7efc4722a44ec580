package com.zaltatro.dlna.sink.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public class Utils {
    /** Milliseconds as the UPnP time "HH:MM:SS"; "" for a negative time. */
    public static String changeToTime(long millis) {
        if (millis < 0) {
            return "";
        }
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The UPnP time "H:MM:SS[.fff]" as milliseconds; 0 for text that isn't one. */
    public static long changeToTimestamp(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000
                    + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** This phone's renderer UDN, made once and kept. */
    public static String getDeviceUDN(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("BDDLNA", Context.MODE_PRIVATE);
        String udn = preferences.getString("udn", null);
        if (udn == null) {
            udn = "uuid:" + UUID.randomUUID();
            preferences.edit().putString("udn", udn).apply();
        }
        return udn;
    }
}
