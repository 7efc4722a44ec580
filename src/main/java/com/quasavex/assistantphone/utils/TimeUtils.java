/*
 * Parses and formats dates with SimpleDateFormat, and most parsing methods fall back to
 * "yyyy-MM-dd HH:mm:ss" when the format is empty. Parse failures are caught and turned into
 * fallback results such as "", -1, 0, null or false, which differ from method to method. Callers
 * must check for the one their method uses. Each call builds its own formatter, so the only shared
 * state is the non-final PATTERN_1/PATTERN_2 read by getYMDHMM and getYMDHM. getActivityStatus and
 * getDifferDay build on dataFormatToMillis and dataFormatToDate, getFirstDayOfWeek builds on
 * getDateOfToday and getYMD, and get7date builds on parseDate.
 */
package com.quasavex.assistantphone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quasavex.assistantphone.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static String PATTERN_1 = "yyyy-MM-dd HH:mm:ss";
    public static String PATTERN_2 = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳转化为文字
     *
     * @param timestampString 时间戳
     */
    public static String formatData(Context context, long timestampString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月",
                Locale.getDefault());
        // The argument is in seconds and is scaled to milliseconds; only year and month appear in
        // the output.
        Timestamp timestamp = new Timestamp(1000L * timestampString);
        String date = simpleDateFormat.format(timestamp);
        return date;
    }

    /**
     * 转化指定你日期的描述
     *
     * @param context
     * @param dataStr
     * @param format
     * @return
     */
    public static String formatData(Context context, String dataStr,
            String format) {
        String time = "";

        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);// 返回这一年的第几天
        int yearStr = calendar.get(Calendar.YEAR); // 当前年份

        SimpleDateFormat sdf;
        Date dateStr;
        long dateStrTimeStamp;
        String amPmTimeStr;
        String monthDayStr;
        Calendar calendarStr;
        int dateStrDay;// dataStr在这一年的第几天
        int dateStrYear;// dataStr的年份
        int dateStrHour;
        try {
            sdf = new SimpleDateFormat(format);
            dateStr = sdf.parse(dataStr);
            dateStrTimeStamp = dateStr.getTime();
            // "hh" is a 12-hour clock, so the period word from HOUR_OF_DAY below is what tells
            // morning from evening.
            SimpleDateFormat amPmSdf = new SimpleDateFormat("hh:mm");
            amPmTimeStr = amPmSdf.format(new Date(dateStrTimeStamp));
            SimpleDateFormat monthDaySdf = new SimpleDateFormat("M月dd日");
            monthDayStr = monthDaySdf.format(new Date(dateStrTimeStamp));
            calendarStr = Calendar.getInstance();
            calendarStr.setTime(dateStr);
            // 上午下午处理
            String ra = null;
            dateStrHour = calendarStr.get(Calendar.HOUR_OF_DAY);
            if (dateStrHour >= 0 && dateStrHour < 6) {
                ra = "凌晨";
                if (dateStrHour == 0) {
                    // In the 12-hour pattern, hour 0 prints as "12", so 00:20 would read "12:20";
                    // the replacement turns it into "00:20".
                    amPmTimeStr = amPmTimeStr.replace("12:", "00:");
                }
            } else if (dateStrHour >= 6 && dateStrHour < 12) {
                ra = "早上";
            } else if (dateStrHour == 12) {
                ra = "中午";
            } else if (dateStrHour > 12 && dateStrHour < 18) {
                ra = "下午";
            } else if (dateStrHour >= 18) {
                ra = "晚上";
            }
            time = ra;
            time += " " + amPmTimeStr;
            dateStrDay = calendarStr.get(Calendar.DAY_OF_YEAR);// 返回这一年的第几天
            dateStrYear = calendarStr.get(Calendar.YEAR);
            if (dateStrDay == today) {// 在当天
                context.getString(R.string.today);
            } else if ((dateStrDay - today) == 1) {// 隔一天
                context.getString(R.string.tomorrow);
            }
            // The month-day prefix is added last, in front of the period and clock text.
            time = monthDayStr + " " + time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取天
     *
     * @param context
     * @param dataStr
     * @param format
     * @return
     */
    public static String getDay(Context context, String dataStr, String format) {
        String time = "";
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf;
        Date dateStr;
        long dateStrTimeStamp;
        String monthDayStr;
        try {
            sdf = new SimpleDateFormat(format);
            // Returns "" on a ParseException, otherwise only the month and day.
            dateStr = sdf.parse(dataStr);
            dateStrTimeStamp = dateStr.getTime();
            SimpleDateFormat monthDaySdf = new SimpleDateFormat("M月dd日");
            monthDayStr = monthDaySdf.format(new Date(dateStrTimeStamp));
            return monthDayStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 毫秒时间戳转日期字符串
     *
     * @param dataStr
     * @param format
     * @return
     */
    public static String getYMD(String dataStr, String format) {
        String time = "";
        if (TextUtils.isEmpty(dataStr)) {
            return time;
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy.MM.dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // dataStr must be epoch milliseconds in decimal; a non-numeric value makes Long.parseLong
        // throw, which is not caught here.
        Date dateStrT = new Date(Long.parseLong(dataStr));
        String dateStr = sdf.format(dateStrT);
        return dateStr;
    }

    /**
     * 判断时间是否已经过期
     *
     * @param context
     * @param dataStr
     * @param format
     * @return true-->过期，false-->没过期
     */
    public static boolean timeIsExpires(Context context, String dataStr, String format) {
        boolean flag = false;
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf;
        Date dateStr;
        long dateStrTimeStamp;
        long notTime;
        // Any failure, including parsing, leaves flag false, so unparseable input counts as not
        // expired. An exact match with the current millisecond is also not expired.
        try {
            sdf = new SimpleDateFormat(format);
            dateStr = sdf.parse(dataStr);
            dateStrTimeStamp = dateStr.getTime();
            notTime = System.currentTimeMillis();
            if (dateStrTimeStamp < notTime) {// 过期
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 指定日期转毫秒
     *
     * @param context
     * @param dataStr
     * @param format
     * @return
     */
    public static long dataFormatToMillis(Context context, String dataStr, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // -1 signals a parse failure to callers such as getActivityStatus.
        long dateStrTimeStamp = -1;
        SimpleDateFormat sdf;
        Date dateStr;
        try {
            sdf = new SimpleDateFormat(format);
            dateStr = sdf.parse(dataStr);
            dateStrTimeStamp = dateStr.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStrTimeStamp;
    }

    /**
     * 时间字符串转Date
     *
     * @param context
     * @param dataStr
     * @param format
     * @return
     */
    public static Date dataFormatToDate(Context context, String dataStr, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        Date dateStr;
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(format);

            dateStr = sdf.parse(dataStr);
            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 时间字符串转毫秒
     *
     * @param time   指定时间
     * @param format 时间格式
     * @return 毫秒值
     */
    public static long getTimeMillis(String time, String format) {
        long millis = 0;
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            // Unlike dataFormatToMillis, a failure yields 0 rather than -1.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            millis = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String getActivityStatus(Context context, String startTime, String endTime, String oneHour, String wonderful) {
        String statusStr;
        long startTimeLong = dataFormatToMillis(context, startTime, null);
        long endTimeLong = dataFormatToMillis(context, endTime, null);
        long systemTime = System.currentTimeMillis();
        //前30min
        long halfhour = startTimeLong - 30 * 60 * 1000;
        if (systemTime < halfhour) { //可报名
            statusStr = "";
        } else if (systemTime > halfhour && systemTime < startTimeLong) {//即将开始
            statusStr = " • " + context.getString(R.string.event_detail_coming);
        } else if (systemTime > startTimeLong && systemTime < endTimeLong) {//进行中
            statusStr = " • " + context.getString(R.string.event_detail_going);
        } else {//已结束
            if (wonderful == null) {
                statusStr = " • " + context.getString(R.string.event_have_close);
            } else {
                statusStr = wonderful;
            }
        }
        return statusStr;
    }

    public static String getDifferDay(Context context, String startTime, String endTime) {
        // 创建dataFormat
        Date tempStartTime = dataFormatToDate(context, startTime, null);
        Date tempEndTime = dataFormatToDate(context, endTime, null);

        // 得到calendar 开始时间的值
        GregorianCalendar cal1 = new GregorianCalendar();
        // 得到calendar 结束时间的值
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(tempStartTime);
        cal2.setTime(tempEndTime);

        // Integer division by 86,400,000 ms truncates, so a 36-hour span gives "1". An end before
        // the start gives a negative count.
        return String.valueOf((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 3600 * 24));

    }

    public static String getTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public static String getYMDHMM(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_1);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public static String getYMDHM(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_2);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public static String getYMD(Date date) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * The default pattern's "Z" expects a numeric offset such as +0800 after the milliseconds.
     * Returns -1 when parsing fails.
     */
    public static long getTimeLong(String stringTime, String format) {
        long timeLong = -1;
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Date date = simpleDateFormat.parse(stringTime);
            timeLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * Seconds are discarded. For example, 3,660,000 ms splits into 0 days, 1 hour and 1 minute,
     * giving "1时1分". A result with zero minutes, or with zero hours under a nonzero day count,
     * falls through to "".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        if (days > 0 && hours > 0 && minutes > 0) {
            return days + "天" + hours + "时" + minutes + "分";
        } else if (days <= 0 && hours > 0 && minutes > 0) {
            return hours + "时" + minutes + "分";
        } else if (days <= 0 && hours <= 0 && minutes > 0) {
            return minutes + "分";
        } else {
            return "";
        }
    }

    /**
     * month is 1-based. Any value not listed, including values outside 1..12, gets 30.
     */
    public static int getDay(int year, int month) {
        boolean isLeapYear;
        // 能被四整除即按闰年处理
        isLeapYear = (year % 4 == 0);

        int daytemp;
        switch (month) {
            case (1):
            case (3):
            case (5):
            case (10):
            case (12):
            case (7):
            case (8):
                daytemp = 31;
                break;
            case (2):
                daytemp = isLeapYear ? 29 : 28;
                break;
            default:
                daytemp = 30;
                break;
        }

        return daytemp;
    }

    public static String getFirstDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置星期一为一周开始的第一天
        cal.setTime(getDateOfToday());
        // With Monday set as the first day, setting DAY_OF_WEEK moves to that week's Monday, which
        // is returned as yyyy-MM-dd.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());// 定位到本周的第一天
        Date date = cal.getTime();
        return getYMD(date);
    }

    public static Date getDateOfToday() {
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the current instant, time of day included.
        cal.add(Calendar.DATE, 0);// 0 表示今天 -1 表示昨天
        return cal.getTime();
    }

    /**
     * Formats seconds as "mm:ss", and minutes are not wrapped at 60. For example, 125 gives
     * "02:05" and 3,600 gives "60:00".
     */
    public static String getTime(int second) {
        String time = "";
        long minute = second / 60;
        long s = second % 60;
        long lgSecond = Math.round(s);
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (lgSecond < 10) {
            time += "0";
        }
        time += lgSecond;
        return time;
    }

    public static List<String> get7date(String startTime) {
        List<String> dates = new ArrayList<>();
        Date MyDate = parseDate(startTime, null);
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        c.setTime(MyDate);
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        // The first entry is startTime exactly as passed in. The next six are the following days,
        // stepped in GMT+8 and formatted as yyyy-MM-dd in the default zone.
        String mdate = startTime;
        dates.add(mdate);
        for (int i = 0; i < 6; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            mdate = sim.format(c.getTime());
            dates.add(mdate);
        }
        return dates;
    }

    public static Date parseDate(String date, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        Date endTime = null;
        try {
            // Locale.CHINA fixes how month and day names are read; returns null when parsing
            // fails.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            endTime = simpleDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTime;
    }

    public static String getWeek(String today) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers Sunday as 1 through Saturday as 7. If parsing failed, c still holds the
        // current time, so today's weekday name is returned.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week = "周日";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week = "周一";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week = "周二";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week = "周三";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week = "周四";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week = "周五";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week = "周六";
        }
        return Week;
    }

}
