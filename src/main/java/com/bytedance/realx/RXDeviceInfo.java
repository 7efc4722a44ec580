/*
 * Collects device facts for native callers: CPU hardware name, manufacturer and model, total
 * memory in kB, core count and highest CPU frequency in kHz. Values come from Android APIs or from
 * /proc and /sys text files, with fallbacks tried in order. Lookup failures end as
 * DEVICE_INFO_UNKNOWN (-1) or an empty string. The frequency lookup depends on the core count:
 * getCPUMaxFreqKHz reads one sysfs file per core reported by getNumberOfCPUCores. If none of those
 * files gives a value, it falls back to the "cpu MHz" line of /proc/cpuinfo via parseFileForValue
 * and extractValue.
 */
package com.bytedance.realx;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.regex.MatchResult;

import org.webrtc.CalledByNative;
import org.webrtc.ContextUtils;

public class RXDeviceInfo {
    private static final String TAG = "DeviceInfo";

    public static final int DEVICE_INFO_UNKNOWN = -1;

    /**
     * Group 1 captures everything after the colon up to the newline, so "Hardware\t: XYZ\n" yields
     * "XYZ".
     */
    private static final String CPU_MANUFACTURER_PATTERN = "Hardware[\\s]*:[\\s]*([^\\n]*)\n";

    /**
     * Group 1 holds only the digits, which are already in kB, e.g. "MemTotal:  3906250 kB\n" gives
     * 3906250.
     */
    public static final String MEMTOTAL_PATTERN = "MemTotal[\\s]*:[\\s]*(\\d+)[\\s]*kB\n";

    @CalledByNative
    public static String GetCpuModel() {
        String model = "";
        Process cat = null;
        InputStream in = null;
        try {
            // The file is read through a cat child process, which the finally block destroys
            // whether or not parsing succeeded.
            cat = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
            in = cat.getInputStream();
            if (in != null) {
                Scanner scanner = new Scanner(in);
                // Only the first 3000 characters are searched; if no Hardware line appears there,
                // or reading fails, the result stays "".
                if (scanner.findWithinHorizon(CPU_MANUFACTURER_PATTERN, 3000) != null) {
                    MatchResult manufacturerResult = scanner.match();
                    if (manufacturerResult.groupCount() > 0) {
                        try {
                            model = manufacturerResult.group(1);
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }
                    }
                }
                scanner.close();
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (cat != null) {
                try {
                    cat.destroy();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        return model;
    }

    @CalledByNative
    public static String GetDeviceBrand() {
        String brand = Build.MANUFACTURER;
        // A null field becomes "" so native code always receives a string.
        brand = brand == null ? "" : brand;
        return brand;
    }

    @CalledByNative
    public static String GetDeviceModel() {
        String model = Build.MODEL;
        model = model == null ? "" : model;
        return model;
    }

    @CalledByNative
    public static int GetTotalMemSize() {
        // ActivityManager is tried first, giving kB (4,000,000,000 bytes gives 3,906,250);
        // /proc/meminfo is read only when that value equals -1.
        int memSize = getTotalMemory(ContextUtils.getApplicationContext());
        if (memSize != DEVICE_INFO_UNKNOWN) {
            return memSize;
        }
        Process cat = null;
        InputStream in = null;
        int vectorSize = DEVICE_INFO_UNKNOWN;
        try {
            cat = new ProcessBuilder("/system/bin/cat", "/proc/meminfo").start();
            in = cat.getInputStream();
            if (in != null) {
                Scanner scanner = new Scanner(in);
                // Only the first 1000 characters are searched; if no match is found or parsing
                // fails, the result stays -1.
                if (scanner.findWithinHorizon(MEMTOTAL_PATTERN, 1000) != null) {
                    MatchResult result = scanner.match();
                    if (result.groupCount() > 0) {
                        try {
                            vectorSize = Integer.parseInt(result.group(1));
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }
                    }
                }
                scanner.close();
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (cat != null) {
                try {
                    cat.destroy();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return vectorSize;
    }

    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // Accepts "cpu" followed only by digits, so cpu0 and cpu12 pass while cpufreq and
            // cpuidle fail; a bare "cpu" also passes because the loop has nothing to check.
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    // Parses the first run of digits on the current line, starting at pos.
    private static int extractValue(byte[] buffer, int pos) {
        // Stopping at the newline keeps a number on a later line from being taken for this field.
        while (pos < buffer.length && buffer[pos] != '\n') {
            if (Character.isDigit(buffer[pos])) {
                int start = pos;
                pos++;
                while (pos < buffer.length && Character.isDigit(buffer[pos])) {
                    pos++;
                }
                // This String constructor turns each byte into the char of the same value, which
                // is enough for ASCII digits; "1804.800" yields 1804 because the scan stops at the
                // dot.
                return Integer.parseInt(new String(buffer, 0, start, pos - start));
            }
            pos++;
        }
        return -1;
    }

    @CalledByNative
    public static int getCPUMaxFreqKHz() {
        int maxFreq = DEVICE_INFO_UNKNOWN;
        try {
            // The core count is recomputed on each pass; if it is -1 the loop is skipped and the
            // /proc/cpuinfo fallback runs.
            for (int i = 0; i < getNumberOfCPUCores(); ++i) {
                String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Only leading digits are kept, dropping the trailing newline, so
                        // "1804800\n" gives 1804800; a file starting with a non-digit gives "" and
                        // a NumberFormatException, and that core is skipped.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        Integer freqBound = Integer.parseInt(new String(buffer, 0, endIndex));
                        // Takes the largest value across cores, since each core has its own limit
                        // file.
                        if (freqBound > maxFreq) maxFreq = freqBound;
                    } catch (NumberFormatException e) {
                    } finally {
                        stream.close();
                    }
                }
            }

            if (maxFreq == DEVICE_INFO_UNKNOWN) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound = parseFileForValue("cpu MHz", stream);
                    // MHz to kHz: 1804 becomes 1804000; if the field is missing, -1 becomes -1000,
                    // which is not above -1, so the result stays unknown.
                    freqBound *= 1000;
                    if (freqBound > maxFreq) maxFreq = freqBound;
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            // Any I/O failure discards values already found from earlier cores.
            maxFreq = DEVICE_INFO_UNKNOWN;
        }
        return maxFreq;
    }

    private static int getCoresFromFileInfo(String location) {
        InputStream stream = null;
        try {
            stream = new FileInputStream(location);
            BufferedReader buf = new BufferedReader(new InputStreamReader(stream));
            // Only the first line is read; an empty file gives null, which the string check
            // rejects.
            String line = buf.readLine();
            // Close the file before the string matching.
            buf.close();
            return getCoresFromFileString(line);
        } catch (IOException e) {
            return DEVICE_INFO_UNKNOWN;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // Parses a line of the form "0-N" and returns N + 1, or -1 for anything else.
    private static int getCoresFromFileString(String str) {
        // "0-7" passes, "7" plus one gives 8; "0" or "0-3,5-7" fails the whole-string match and
        // gives -1.
        if (str == null || !str.matches("0-[\\d]+$")) {
            return DEVICE_INFO_UNKNOWN;
        }
        return Integer.valueOf(str.substring(2)) + 1;
    }

    @CalledByNative
    public static int getNumberOfCPUCores() {
        try {
            // Tries "possible" first, then "present", then counts the cpuN directories.
            int cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (cores == DEVICE_INFO_UNKNOWN) {
                cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            }
            if (cores == DEVICE_INFO_UNKNOWN) {
                // listFiles returns null when the directory cannot be listed; the resulting
                // NullPointerException is caught below and yields -1.
                cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
            }
            return cores;
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        }
        return DEVICE_INFO_UNKNOWN;
    }

    private static int getTotalMemory(Context context) {
        ActivityManager mgr =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(memInfo);
        // totalMem is in bytes, so dividing by 1024 gives kB; the int cast limits this to 2^31-1
        // kB.
        return (int) (memInfo.totalMem / 1024);
    }

    private static int parseFileForValue(String field, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            // One read of at most 1024 bytes, so a field beyond that is not found; at end of file
            // the read returns -1, the loop does not run, and the result is -1.
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                // Candidate line starts are index 0 and the byte after each newline, so the field
                // only matches at the start of a line.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < length; j++) {
                        int fieldIndex = j - i;
                        if (buffer[j] != field.charAt(fieldIndex)) {
                            break;
                        }
                        if (fieldIndex == field.length() - 1) {
                            // j points at the field's last character, so extractValue scans from
                            // there: "cpu MHz\t\t: 1804.800" yields 1804.
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        }
        return -1;
    }
}
