package app.common.constant;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date checks on the server's "yyyy-MM-dd HH:mm:ss" time strings. */
public class DateChecker {

    /**
     * True when the time has passed; {@code pattern} null means the server's format. An empty or
     * unreadable time counts as not passed.
     */
    public static boolean isDatePassed(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            Date date = new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern).parse(time);
            return date != null && date.getTime() < System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }
}
