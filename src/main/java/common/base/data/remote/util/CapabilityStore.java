package common.base.data.remote.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats the times of forum posts and comments: recent ones relative to now ("5 minutes ago"),
 * those older than a week as a date.
 */
public class CapabilityStore {
    private static volatile CapabilityStore sInstance;
    private final Context context;

    private CapabilityStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CapabilityStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CapabilityStore.class) {
                if (sInstance == null) {
                    sInstance = new CapabilityStore(context);
                }
            }
        }
        return sInstance;
    }

    public String formatTime(long timeMillis) {
        long now = System.currentTimeMillis();
        if (now - timeMillis < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }
}
