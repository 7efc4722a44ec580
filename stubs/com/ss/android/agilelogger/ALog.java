// Stand-in for the maker's agile file logger: hands lines to android.util.Log and, once init() is called, appends them to a log file in the configured directory.
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ALog {
    public static volatile ALogConfig sConfig;

    private static volatile int sLevel = Log.VERBOSE;
    private static final StringBuilder sBuffer = new StringBuilder();
    private static final ExecutorService sFlusher = Executors.newSingleThreadExecutor();
    private static volatile String sLastFetchErrorInfo;
    private static volatile long sShard = System.currentTimeMillis();

    public static synchronized void init(ALogConfig config) {
        sConfig = config;
        if (config != null && config.getLogDirPath() != null) {
            new File(config.getLogDirPath()).mkdirs();
        }
    }

    public static boolean isInitSuccess() {
        ALogConfig config = sConfig;
        return config != null && config.getLogDirPath() != null && new File(config.getLogDirPath()).isDirectory();
    }

    public static void changeLevel(int level) {
        sLevel = level;
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, (msg == null ? "" : msg) + (tr == null ? "" : '\n' + Log.getStackTraceString(tr)));
    }

    private static void write(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        Log.println(level, tag == null ? "ALog" : tag, msg == null ? "" : msg);
        if (sConfig != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            synchronized (sBuffer) {
                sBuffer.append(time).append(' ').append(level).append(' ').append(tag).append(": ").append(msg).append('\n');
            }
        }
    }

    /** Writes the buffered lines to the current log file. */
    public static void flush() {
        ALogConfig config = sConfig;
        if (config == null || config.getLogDirPath() == null) {
            return;
        }
        String text;
        synchronized (sBuffer) {
            text = sBuffer.toString();
            sBuffer.setLength(0);
        }
        if (text.isEmpty()) {
            return;
        }
        File dir = new File(config.getLogDirPath());
        dir.mkdirs();
        try (Writer writer = new FileWriter(new File(dir, "alog_" + sShard + ".log"), true)) {
            writer.write(text);
        } catch (IOException e) {
            Log.w("ALog", "flush failed", e);
        }
    }

    public static void asyncFlush() {
        sFlusher.execute(ALog::flush);
    }

    /** Starts a new log file for the lines that follow. */
    public static void forceLogSharding() {
        flush();
        sShard = System.currentTimeMillis();
    }

    /** Paths of the log files written between the two times (milliseconds). */
    public static List<String> getALogFiles(long startTime, long endTime) {
        List<String> files = new ArrayList<>();
        ALogConfig config = sConfig;
        File[] all = config == null || config.getLogDirPath() == null ? null : new File(config.getLogDirPath()).listFiles();
        if (all == null) {
            sLastFetchErrorInfo = "alog directory not available";
            return files;
        }
        for (File f : all) {
            long created = shardTime(f.getName());
            if (f.isFile() && f.lastModified() >= startTime && created <= endTime) {
                files.add(f.getAbsolutePath());
            }
        }
        sLastFetchErrorInfo = files.isEmpty() ? "no alog file between " + startTime + " and " + endTime : null;
        return files;
    }

    public static String getLastFetchErrorInfo() {
        return sLastFetchErrorInfo;
    }

    private static long shardTime(String name) {
        try {
            return Long.parseLong(name.substring(name.indexOf('_') + 1, name.lastIndexOf('.')));
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
