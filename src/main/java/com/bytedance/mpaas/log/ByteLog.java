/*
 * Filters messages by a static level, joins their arguments into pooled LogItem builders and
 * forwards the text to a log service found lazily through ServiceManager. Each of d, i, w and e
 * follows the same order: enableLog, buildMsg, send, then recycle so the item goes back to the
 * pool. The threshold and the cached service are shared static state.
 */
package com.bytedance.mpaas.log;

import android.util.Log;

import com.bytedance.mpaas.alog.IALogService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ByteLog {
    public static IALogService sIALogService;

    /**
     * Starts at 0 (DEBUG), so every level passes enableLog until setLogLevel raises it.
     */
    private static int sLogLevel;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface LogLevel {}

    /**
     * The machine is interested in every level of logging and below
     **/
    public static final int DEBUG = 0; // all logs

    /**
     * The machine is interested in some level of logging and below
     **/
    public static final int INFO = 1;

    /**
     * The machine is interested in warning level logging and below
     **/
    public static final int WARNING = 2;

    /**
     * The machine is interested in error level logging
     **/
    public static final int ERROR = 3;

    /**
     * The machine does not need any logs dumped
     **/
    public static final int NO_LOG = 4;

    /**
     * Puts a space after each argument, so ("open", 3) gives "open 3 ". A trailing Throwable is
     * left out of the words, kept in mThrowable, and its stack trace is added after a newline. An
     * empty argument list throws, since value[count - 1] is always read.
     */
    private static LogItem buildMsg(Object... value) {
        LogItem logItem = LogItem.obtain();
        Throwable throwable;
        final int count = value.length;
        int valueCount = count;
        Object v = value[count - 1];
        boolean isThrowable = v instanceof Throwable;
        if (isThrowable) {
            throwable = (Throwable) v;
            valueCount -= 1;
            logItem.mThrowable = throwable;
            for (int i = 0; i < valueCount; i++) {
                logItem.mStringBuilder.append(value[i]).append(" ");
            }
            logItem.mStringBuilder.append("\n").append(Log.getStackTraceString(logItem.mThrowable));
        } else {
            for (int i = 0; i < valueCount; i++) {
                logItem.mStringBuilder.append(value[i]).append(" ");
            }
        }
        return logItem;
    }

    public static void d(String tag, Object... msg) {
        if (!enableLog(DEBUG)) return;
        LogItem logItem = buildMsg(msg);
        String log = logItem.mStringBuilder.toString();
        // Without a service the built text is dropped, but the item is still recycled.
        if (getALogService() != null) {
            getALogService().logD(tag, log);
        }
        logItem.recycle();
    }

    public static void e(String tag, Object... msg) {
        if (!enableLog(ERROR)) return;
        LogItem logItem = buildMsg(msg);
        String log = logItem.mStringBuilder.toString();
        if (getALogService() != null) {
            getALogService().logE(tag, log);
        }
        logItem.recycle();
    }

    /**
     * Passes levels at or above the threshold: at WARNING (2), d and i are dropped while w and e
     * pass; NO_LOG (4) is above every level used here, so it silences all four.
     */
    public static boolean enableLog(@LogLevel int logLevel) {
        return logLevel >= sLogLevel;
    }

    /**
     * Looks up the service only while the cache is null, so a failed lookup is retried on each
     * call.
     */
    private static IALogService getALogService() {
        if (sIALogService == null) {
            sIALogService = ServiceManager.getService(IALogService.class);
        }
        return sIALogService;
    }

    public static void i(String tag, Object... msg) {
        if (!enableLog(INFO)) return;
        LogItem logItem = buildMsg(msg);
        String log = logItem.mStringBuilder.toString();
        if (getALogService() != null) {
            getALogService().logI(tag, log);
        }
        logItem.recycle();
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void w(String tag, Object... msg) {
        if (!enableLog(WARNING)) return;
        LogItem logItem = buildMsg(msg);
        String log = logItem.mStringBuilder.toString();
        if (getALogService() != null) {
            getALogService().logW(tag, log);
        }
        logItem.recycle();
    }

    /**
     * One message buffer; next chains pooled items into a stack headed by SPool, which obtain and
     * recycle change only while holding lockObject.
     */
    public static class LogItem {
        private static int MAX_POOL_SIZE = 16;
        public static LogItem SPool;
        private static final Object lockObject = new Object();
        public final StringBuilder mStringBuilder = new StringBuilder(32);
        public int size = 0;
        public LogItem next;
        public Throwable mThrowable;
        private LogItem() {
            // do nothing
        }

        public static LogItem obtain() {
            synchronized (lockObject) {
                if (SPool != null) {
                    LogItem item = SPool;
                    SPool = SPool.next;
                    item.next = null;
                    return item;
                }
            }
            return new LogItem();
        }

        /**
         * Clears the text and throwable, then pushes this item on the pool when its size counter
         * is below MAX_POOL_SIZE; the caller must stop using it, since obtain can hand it out
         * again.
         */
        public void recycle() {
            mStringBuilder.delete(0, mStringBuilder.length());
            mThrowable = null;
            synchronized (lockObject) {
                if (size < MAX_POOL_SIZE) {
                    next = SPool;
                    SPool = this;
                    size++;
                }
            }
        }
    }
}
