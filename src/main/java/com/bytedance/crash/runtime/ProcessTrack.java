/*
 * Records lifecycle events of the running process into a history file in its proc directory, and
 * later archives a process's directory and history into a per-day track folder for upload.
 * addEvent resolves the target file and pid lazily through getCurrentFile, which also schedules a
 * single delayed cleanup. addPidFile, findPidFile, processTrackFile and processTrackFiles all
 * derive their folder from getDayTrackDir, so one upload time always maps to the same day folder
 * and naming scheme. clearIfNeed prunes stored track data by count and size, and only the main
 * process runs it.
 */
package com.bytedance.crash.runtime;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.constants.FilePath;
import com.bytedance.crash.nativecrash.TerminateMonitor;
import com.bytedance.crash.util.App;
import com.bytedance.crash.util.DateUtils;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.LogPath;
import com.bytedance.crash.util.NpthLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcessTrack {
    public static final String PROC_HISTORY_PATH = "procHistory.txt";

    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024; // 5M

    private static final int MAX_DAILY_NUM = 10;

    private static final int MAX_NUM = 5;

    /**
     * Set together with sCurrentPid on the first getCurrentFile call that resolves a process name;
     * until then both stay null and addEvent writes nothing.
     */
    private static File sCurrentFile;

    private static String sCurrentPid;

    /**
     * Appends one line "pid name value time", using the current time in the millisecond date
     * format; any failure is swallowed so callers are never disturbed.
     */
    public static void addEvent(String name, String value) {
        try {
            File currentFile = getCurrentFile();
            if (currentFile != null) {
                FileUtils.writeFile(currentFile, sCurrentPid + " " + name + " " + value + " " + DateUtils.getFileDateInstanceMs().format(new Date(System.currentTimeMillis())) + "\n", true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Archives one pid directory for the day of uploadTime; the process name comes from its "cmd"
     * file, or the package name when that file is missing, unreadable or empty.
     */
    public static void addPidFile(File file, long uploadTime) {
        String cmd = null;
        try {
            cmd = FileUtils.readFile(new File(file, "cmd"));
        } catch (Throwable ex) {
        }
        if (TextUtils.isEmpty(cmd)) {
            cmd = NpthBus.getApplicationContext().getPackageName();
        }

        // The copy is named "<cmd>_<date>_<dir name>" with colons turned into underscores;
        // findPidFile matches on the suffix and getProcessNameByDir extracts the part before the
        // date.
        FileUtils.copyDir(file, new File(getDayTrackDir(uploadTime), cmd.replace(':', '_') + "_" + DateUtils.getFileDateInstance().format(new Date(uploadTime)) + "_" + file.getName()));

        // Several pids of the same process append into one per-process text file for that day.
        FileUtils.copyAppend(new File(file, PROC_HISTORY_PATH), processTrackFile(cmd, uploadTime));
    }

    public static void clearIfNeed() {
        // Secondary processes return here, so only the main process deletes anything.
        if (!App.isMainProcess(NpthBus.getApplicationContext())) {
            return;
        }

        File dirParent = new File(LogPath.getRootDirectory(NpthBus.getApplicationContext()), FilePath.PROCESS_TRACK_PATH);
        String[] fileList = dirParent.list();
        if (fileList == null) {
            return;
        }

        // 确保总的天数不能超过5天
        if (fileList.length > MAX_NUM) {
            // Ascending name order; with 7 entries the first 2 are deleted and the 5 largest names
            // remain.
            Arrays.sort(fileList);
            for (int i = 0; i < fileList.length - 5; i++) {
                FileUtils.deleteFile(new File(dirParent, fileList[i]));
            }
        }

        // 确保每天的量不超过10个
        fileList = dirParent.list();
        if (fileList == null) {
            return;
        }

        try {
            for (int i = 0; i < fileList.length; i++) {
                File dayDir = new File(dirParent, fileList[i]);
                String[] dayFiles = dayDir.list();
                if (dayFiles == null || dayFiles.length <= MAX_DAILY_NUM) {
                    continue;
                }
                // Descending order groups entries by process name, with later date strings first,
                // so the newest directories are counted before older ones.
                Arrays.sort(dayFiles, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return rhs.compareTo(lhs);
                    }
                });

                Map<String, Integer> recordNum = new HashMap<>();
                String process;
                for (int j = 0; j < dayFiles.length; j++) {
                    File file = new File(dayDir, dayFiles[j]);
                    if (file.isDirectory()) {
                        process = getProcessNameByDir(dayFiles[j]);
                        // A directory name without the "_yyyy-MM-dd@" pattern yields "" and is
                        // removed outright.
                        if (process.equals("")) {
                            NpthLog.d("process name is null, delete:" + file.getAbsolutePath());
                            FileUtils.deleteFile(file);
                        } else {
                            if (recordNum.containsKey(process)) {
                                // The first 10 directories per process are kept; the 11th and
                                // later, which are the older ones given the sort, are deleted.
                                if (recordNum.get(process) >= MAX_DAILY_NUM) {
                                    NpthLog.d("dir number overflow, delete:" + file.getAbsolutePath());
                                    FileUtils.deleteFile(file);
                                } else {
                                    recordNum.put(process, recordNum.get(process) + 1);
                                }
                            } else {
                                recordNum.put(process, 1);
                            }
                        }

                    } else {
                        // Plain files are never limited by count; only those over 5 MiB are
                        // removed.
                        if (file.length() > MAX_FILE_SIZE) {
                            NpthLog.d("file size overflow, delete:" + file.getAbsolutePath());
                            FileUtils.deleteFile(file);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            NpthLog.e(e);
        }
    }

    /**
     * Returns the archived copy of a pid directory for the day of uploadTime, or null when none
     * exists or the folder cannot be listed.
     */
    public static File findPidFile(int pid, long uploadTime) {
        File dayTrackDir = getDayTrackDir(uploadTime);
        final String timeStr = DateUtils.getFileDateInstance().format(new Date(uploadTime));
        final String pStr = timeStr + "_" + pid;
        String[] list = dayTrackDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only a "<process>_<date>_<pid>" name matches, and the first hit is returned.
                return name.endsWith("_" + pStr);
            }
        });
        if (list == null || list.length == 0) {
            return null;
        }

        return new File(dayTrackDir, list[0]);
    }

    @Nullable
    private static File getCurrentFile() {
        // Initialisation runs once; when the process name is unknown it returns null and is
        // retried on the next call.
        if (sCurrentFile == null) {
            String processName = App.getCurProcessName(NpthBus.getApplicationContext());
            if (processName == null) {
                return null;
            }
            sCurrentPid = String.valueOf(android.os.Process.myPid());
            sCurrentFile = new File(TerminateMonitor.getProcDir(), PROC_HISTORY_PATH);

            // Because sCurrentFile is now set, this cleanup is scheduled only once per process, 15
            // seconds after the first successful lookup.
            NpthHandlerThread.getDefaultHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearIfNeed();
                }
            }, 15000L);
        }
        return sCurrentFile;
    }

    public static File getDayTrackDir(long uploadTime) {
        // Whole days since the epoch in UTC; for example 3 × 86,400,000 + 5,000 ms gives 3.
        long dayTime = (uploadTime - uploadTime % (24 * 60 * 60 * 1000)) / (24 * 60 * 60 * 1000);
        return new File(LogPath.getRootDirectory(NpthBus.getApplicationContext()), FilePath.PROCESS_TRACK_PATH + dayTime);
    }

    public static String getProcessNameByDir(String dir) {
        String processName = "";
        try {
            // The greedy first group backs off only to the last "_date@" match, so "main_push"
            // followed by "_", a yyyy-MM-dd date and "@" yields "main_push".
            Pattern p = Pattern.compile("([\\s\\S]*)_\\d{4}-\\d{2}-\\d{2}@[\\s\\S]*");
            Matcher m = p.matcher(dir);
            if (m.find()) {
                processName = m.group(1);
            } else {
                NpthLog.d("NO MATCH");
            }
        } catch (Throwable e) {
            NpthLog.e(e);
        }

        return processName;
    }

    public static File processTrackFile(String processName, long uploadTime) {
        // An empty or null name falls back to the package name, matching addPidFile's default.
        if (TextUtils.isEmpty(processName)) {
            processName = NpthBus.getApplicationContext().getPackageName();
        }

        File dayTrackDir = getDayTrackDir(uploadTime);
        return new File(dayTrackDir, processName.replace(':', '_') + ".txt");
    }

    /**
     * Bundles every ".txt" history file of that day, or returns null when there are none.
     */
    public static FileUtils.ZipEntryFile processTrackFiles(long uploadTime) {
        File[] list = getDayTrackDir(uploadTime).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".txt");
            }
        });
        if (list == null || list.length == 0) {
            return null;
        }
        return new FileUtils.ZipEntryFile(list, true);
    }

    /**
     * Same as the two-argument addEvent, but stamps the line with the caller's time.
     */
    public static void addEvent(String name, String value, long time) {
        try {
            File currentFile = getCurrentFile();
            if (currentFile != null) {
                FileUtils.writeFile(currentFile, sCurrentPid + " " + name + " " + value + " " + DateUtils.getFileDateInstanceMs().format(new Date(time)) + "\n", true);
            }
        } catch (Throwable ignored) {
        }
    }
}
