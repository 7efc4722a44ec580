/*
 * Parses date strings and turns the gap between two of them into a whole number of remaining days,
 * rounding any part day up. It can also format epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
 * getDifferDay parses both strings with the default pattern through dataFormatToDate and compares
 * their millisecond values. It then hands the gap to getActivityEndDay, which rounds it up.
 * Parsing uses the default locale and time zone.
 */
package com.quasavex.assistantphone.store.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {
    /**
     * 日期格式化成Date型
     */
    public static Date dataFormatToDate(Context context, String time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        Date date;
        try {
            // A null or unparsable time makes parse throw; the catch turns that into a null
            // return.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    /**
     * 计算当前时间到结束时间的剩余天数（不足一天按一天计）
     */
    public static String getDifferDay(Context context, String currentTime, String endTime) {
        if (TextUtils.isEmpty(currentTime) || TextUtils.isEmpty(endTime)) {
            return "0";
        }

        Date cTime = dataFormatToDate(context, currentTime, null);
        Date eTime = dataFormatToDate(context, endTime, null);
        // Unparsable input, like empty input or an end time before the current one, yields "0".
        if (cTime == null || eTime == null) {
            return "0";
        }

        GregorianCalendar cal_currentTime = new GregorianCalendar();
        GregorianCalendar cal_endTime = new GregorianCalendar();
        cal_currentTime.setTime(cTime);
        cal_endTime.setTime(eTime);

        long currentTimeInMillis = cal_currentTime.getTimeInMillis();
        long endTimeInMillis = cal_endTime.getTimeInMillis();

        if (currentTimeInMillis > endTimeInMillis) {
            return "0";
        }

        return getActivityEndDay(currentTimeInMillis, endTimeInMillis);
    }

    private static String getActivityEndDay(long currentTime, long endTime) {
        String result;

        // The gap is converted to days, e.g. 36 hours is 1.5, which gives "2", while exactly 48
        // hours is 2.0, which gives "2". Equal times give 0.0 and therefore "0".
        float temp = (float) ((endTime - currentTime) / (double) (1000 * 60 * 60 * 24));
        String tempValue = String.valueOf(temp);
        if (tempValue.contains(".")) {
            String[] items = tempValue.split("\\.");
            // Any non-zero decimal digit counts as a partial day, so 1.04 days becomes "2". A float in
            // E-notation would break this split.
            if (items[1].matches(".*[1-9].*")) {
                temp = temp + 1;
            }
            String[] temps = String.valueOf(temp).split("\\.");
            result = temps[0];
        } else {
            result = String.valueOf(temp);
        }

        return result;
    }

    public static String formatDataToYMDHMM(long currentTime) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(currentTime));
    }
}
