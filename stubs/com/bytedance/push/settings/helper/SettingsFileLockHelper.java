// Stand-in for the push SDK's settings shared by the app's processes: a small properties file, read and written
// under a file lock, holding the first process (name and pid) and the process-isolation switches a partner set.
package com.bytedance.push.settings.helper;

import android.content.Context;
import android.os.Process;

import com.ss.android.message.util.ToolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Properties;

public class SettingsFileLockHelper {
    private static final SettingsFileLockHelper INSTANCE = new SettingsFileLockHelper();

    public static SettingsFileLockHelper getInstance() {
        return INSTANCE;
    }

    private interface Edit {
        boolean apply(Properties properties);
    }

    private synchronized Properties update(Context context, Edit edit) {
        Properties properties = new Properties();
        File file = new File(context.getFilesDir(), "push_multi_process.properties");
        try (RandomAccessFile lockFile = new RandomAccessFile(new File(context.getFilesDir(), "push_multi_process.lock"), "rw");
             FileLock ignored = lockFile.getChannel().lock()) {
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    properties.load(in);
                }
            }
            if (edit != null && edit.apply(properties)) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    properties.store(out, null);
                }
            }
        } catch (Throwable e) {
            android.util.Log.e("SettingsFileLockHelper", "multi-process settings failed", e);
        }
        return properties;
    }

    /** The first process records itself on the first read. */
    private Properties readWithFirstProcess(final Context context) {
        return update(context, new Edit() {
            @Override
            public boolean apply(Properties properties) {
                if (properties.containsKey("first_process")) {
                    return false;
                }
                properties.setProperty("first_process", String.valueOf(ToolUtils.getCurProcessName(context)));
                properties.setProperty("first_process_pid", String.valueOf(Process.myPid()));
                return true;
            }
        });
    }

    public String getFirstProcess(Context context) {
        return readWithFirstProcess(context).getProperty("first_process");
    }

    public Integer getFirstProcessPid(Context context) {
        String pid = readWithFirstProcess(context).getProperty("first_process_pid");
        return pid == null ? null : Integer.valueOf(pid);
    }

    public void writeAllowStartOthersProcess(Context context, final boolean allow, final boolean disableReportTerminateEvent) {
        update(context, new Edit() {
            @Override
            public boolean apply(Properties properties) {
                properties.setProperty("allow_start_others_process", String.valueOf(allow));
                properties.setProperty("disable_report_terminate_event", String.valueOf(disableReportTerminateEvent));
                return true;
            }
        });
    }

    public boolean readAllowStartOthersProcess(Context context) {
        return Boolean.parseBoolean(update(context, null).getProperty("allow_start_others_process", "true"));
    }

    public boolean disableReportTerminateEvent(Context context) {
        return Boolean.parseBoolean(update(context, null).getProperty("disable_report_terminate_event", "false"));
    }
}
