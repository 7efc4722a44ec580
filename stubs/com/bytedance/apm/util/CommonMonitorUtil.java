// Stand-in for the performance SDK's /proc readers: CPU times, memory info and VM size of this process.
package com.bytedance.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class CommonMonitorUtil {
    private static String[] readStat(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line != null ? line.trim().split("\\s+") : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** utime + stime of this process, in clock ticks. */
    public static long getAppCPUTime() {
        String[] stat = readStat("/proc/self/stat");
        if (stat == null || stat.length < 15) {
            return 0;
        }
        return Long.parseLong(stat[13]) + Long.parseLong(stat[14]);
    }

    public static boolean isProcStatCanRead() {
        return new File("/proc/stat").canRead();
    }

    /** Sum of the "cpu" line of /proc/stat, in clock ticks. */
    public static long getTotalCPUTime() {
        String[] stat = readStat("/proc/stat");
        long total = 0;
        if (stat != null) {
            for (int i = 1; i < stat.length; i++) {
                total += Long.parseLong(stat[i]);
            }
        }
        return total;
    }

    public static long getScClkTck(long fallback) {
        return fallback;
    }

    public static Debug.MemoryInfo getPidMemoryInfo(int pid, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = manager != null ? manager.getProcessMemoryInfo(new int[]{pid}) : null;
        return infos != null && infos.length > 0 ? infos[0] : null;
    }

    /** VmSize of this process, in kB. */
    public static long getVmSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        return 0;
    }
}
