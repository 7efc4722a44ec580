/*
 * Turns message timestamps into Chinese display labels and adds time-separator records to the
 * local database. judgeDay sorts a timestamp into today, yesterday or another day by comparing it
 * with the current clock. The two getTimeFormatText variants then build a clock label with
 * convertDay, or a date with convertMonth or convertYear, depending on whether the timestamp is
 * more than the year constant away. checkLastMsgTime compares a new message time with the last
 * stored one and writes a separator, keyed by getUuid, when the gap is over two minutes.
 */
package com.quasavex.assistantphone.im.util;

import com.quasavex.assistantphone.db.DBFlowHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TimeUtil {
    private static final int TODAY = 0;
    private static final int YESTERDAY = -1;
    /**
     * Only a sentinel that differs from TODAY and YESTERDAY. Its value is never used in any
     * calculation.
     */
    private static final int OTHER_DAY = 10000;
    private static final long minute = 60 * 1000L;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is taken as 31 days, so year comes to 12 × 31 = 372 days. A message 366 days old
     * therefore still shows month and day without the year.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * Future days, including tomorrow, come out as OTHER_DAY because only a difference of 0 or -1
     * is accepted.
     */
    private static int judgeDay(long timestamp) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        // 获取成年月日
        SimpleDateFormat sdd16 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // Formatting with a date-only pattern and parsing it back gives local midnight of the
        // timestamp's day.
        String day = sdd16.format(new Date(timestamp));
        Date date = sdd16.parse(day);

        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {

            // This difference is only meaningful when both dates fall in the same calendar year.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == -1) {
                return YESTERDAY;
            }
            if (diffDay == 0) {
                return TODAY;
            }
        }
        // Moving "now" back one day catches a yesterday in the previous year, for example the last
        // day of December seen on the first of January, which the same-year check above misses.
        pre.add(Calendar.DAY_OF_YEAR, -1);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == pre.get(Calendar.DAY_OF_YEAR)) {
            return YESTERDAY;
        }
        return OTHER_DAY;
    }

    /** 获取时间显示格式 xx:xx 或 xx月xx日 */
    public static String getTimeFormatText(long date) {
        // A zero timestamp yields an empty string instead of a 1970 date.
        if (date == 0) {
            return "";
        }
        try {
            int type = judgeDay(date);

            if (type == TODAY) {
                return convertDay(date);
            } else if (type == YESTERDAY) {
                return "昨天";
            } else {
                // Taking the absolute value means future timestamps are measured the same way as
                // past ones.
                long diff = Math.abs(System.currentTimeMillis() - date);
                StringBuilder sb = new StringBuilder();
                if (diff > year) {

                    sb.append(convertYear(date));
                } else {
                    sb.append(convertMonth(date));
                }
                return sb.toString();
            }
        } catch (ParseException e) {
            // On a parse failure in judgeDay the caller gets an empty string.
            return "";
        }
    }

    /** 获取时间显示格式 昨天 xx:xx 或 xx月xx日xx:xx */
    public static String getTimeFormatText1(long date) {
        if (date == 0) {
            return "";
        }
        try {
            int type = judgeDay(date);

            if (type == TODAY) {
                return convertDay(date);
            } else if (type == YESTERDAY) {
                // For example, a message from yesterday at 15:05 gives "昨天 下午3:05".
                return String.format("昨天 %s", convertDay(date));
            } else {
                long diff = Math.abs(System.currentTimeMillis() - date);
                StringBuilder sb = new StringBuilder();
                if (diff > year) {

                    sb.append(convertYear(date));
                } else {
                    sb.append(convertMonth(date));
                }
                // The clock part follows the date with no space, as in "3月5日下午3:05".
                sb.append(convertDay(date));
                return sb.toString();
            }
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getTimeFormat() {
        long time = System.currentTimeMillis();
        // Uses the default locale and time zone, unlike judgeDay, which pins Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }

    private static String convertYear(long date) {
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dataStrNew = sdf.format(new Date(date));
        // split takes a regex, so the dot must be escaped. parseInt drops leading zeros, so month
        // 03 and day 05 print as 3月5日, while the year stays as text.
        String[] ts = dataStrNew.split("\\.");
        StringBuilder result = new StringBuilder();
        try {

            int m = Integer.parseInt(ts[1]);
            int d = Integer.parseInt(ts[2]);
            result.append(ts[0]);
            result.append("年");
            result.append(m);
            result.append("月");
            result.append(d);
            result.append("日");
        } catch (Exception e) {
        }
        // Any parse failure is swallowed, and whatever was already appended is returned, possibly
        // an empty string.
        return result.toString();
    }

    private static String convertMonth(long date) {
        String format = "MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dataStrNew = sdf.format(new Date(date));
        String[] ts = dataStrNew.split("\\.");
        StringBuilder result = new StringBuilder();
        try {

            int m = Integer.parseInt(ts[0]);
            int d = Integer.parseInt(ts[1]);
            result.append(m);
            result.append("月");
            result.append(d);
            result.append("日");
        } catch (Exception e) {
        }
        return result.toString();
    }

    /**
     * Hours 18–23 become 晚上 with h−12 (20:07 → 晚上8:07). Hours 13–17 become 下午 with h−12. Hour 12
     * becomes 中午12. Hours 6–11 become 早上, and hours 0–5 become 凌晨. The hour loses its leading
     * zero, but the minutes keep two digits from the HH:mm pattern.
     */
    private static String convertDay(long date) {
        String format = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dataStrNew = sdf.format(new Date(date));
        String[] ts = dataStrNew.split(":");
        StringBuilder result = new StringBuilder();
        try {

            int h = Integer.parseInt(ts[0]);
            String m = ts[1];
            if (h >= 18) {
                result.append("晚上");
                result.append(h - 12);
                result.append(":");
                result.append(m);
            } else if (h >= 13) {
                result.append("下午");
                result.append(h - 12);
                result.append(":");
                result.append(m);
            } else if (h >= 12) {
                result.append("中午");
                result.append(h);
                result.append(":");
                result.append(m);
            } else if (h >= 6) {
                result.append("早上");
                result.append(h);
                result.append(":");
                result.append(m);
            } else {
                result.append("凌晨");
                result.append(h);
                result.append(":");
                result.append(m);
            }
        } catch (Exception e) {
        }
        return result.toString();
    }

    public static boolean checkLastMsgTime(String friendUid, long createTime) {
        long t = DBFlowHelper.getLastMsgTime(friendUid);
        // The gap must exceed 120000 ms (two minutes). For example, last stored at 0 and a new
        // message at 150000 gives a separator stamped 149999, one millisecond before the message.
        if (createTime - t > 120 * 1000) {
            boolean ret = DBFlowHelper.writeTimeMsg(getUuid(), friendUid, createTime - 1);
            // Returns the database write's result, so a failed insert shows up as false. When no
            // separator is needed, the method reports true.
            return ret;
        }

        return true;
    }

    public static String getUuid() {
        String s = UUID.randomUUID().toString();
        // Cuts out the four hyphens at positions 8, 13, 18 and 23 of the 36-character UUID string,
        // leaving 32 hex characters.
        String r = s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18) + s.substring(19, 23)
                + s.substring(24);
        return r.toLowerCase();
    }
}
