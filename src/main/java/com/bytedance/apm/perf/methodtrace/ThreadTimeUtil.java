/*
 * Samples per-thread CPU time of a process from the Linux /proc/<pid>/task/<tid>/stat files.
 * getThreadInfo builds a baseline list holding each thread's user plus kernel ticks. filterThreads
 * then takes that list and the elapsed wall time, drops threads below the usage threshold, and
 * stores the rate and new baseline on the rest. The list is mutated in place, so calling
 * filterThreads again measures from the previous sample.
 */
package com.bytedance.apm.perf.methodtrace;

import com.bytedance.common.utility.io.IOUtils;
import com.bytedance.monitor.util.IoUtil;

import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ThreadTimeUtil {

    public static final double START_RATE_THRESHOLD = 0.2;
    /**
     * Minimum fraction of one CPU that a thread must use over the interval to stay in the list.
     */
    public static final double THREAD_USAGE_THRESHOLD = 0.1;

    public static void filterThreads(int pid, List<ThreadTimeItem> threadsInfo, long realTimeMs) {
        BufferedReader bufferedReader = null;
        String statPath = "/proc/" + pid + "/task/";
        ListIterator<ThreadTimeItem> iterator = threadsInfo.listIterator();
        while (iterator.hasNext()) {
            try {
                ThreadTimeItem threadItem = iterator.next();
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(statPath + threadItem.threadId + "/stat")), 1000);
                String s = bufferedReader.readLine();
                // Skipping ") S " after the last ')' makes the text start at field 4, so split[10]
                // and split[11] are fields 14 and 15; using the last ')' copes with names
                // containing parentheses.
                int index = s.lastIndexOf(')') + 4;
                String s2 = s.substring(index);
                String[] split = s2.split(" ");
                // utime: the number of jiffies that the process has been scheduled in user mode.
                // stime: the number of jiffies that the process has been scheduled in kernel mode.
                long currentThreadTime = Long.parseLong(split[10]) + Long.parseLong(split[11]);

                // Example: 5 more ticks at 100 ticks per second is 50 ms, which over a realTimeMs
                // of 200 gives 0.25, so the thread is kept.
                float threadCostRate = (currentThreadTime - threadItem.threadTime) * 1000f
                        / Os.sysconf(OsConstants._SC_CLK_TCK) / ((float) realTimeMs);
                boolean isThreadUsageSatisfy = threadCostRate >= THREAD_USAGE_THRESHOLD;
                if (isThreadUsageSatisfy) {
                    threadItem.threadUsage = threadCostRate;
                    threadItem.updateThreadTime(currentThreadTime);
                } else {
                    // Threads under the threshold are dropped, and their baseline is lost with
                    // them.
                    iterator.remove();
                }
            } catch (FileNotFoundException e) {
                // A missing stat file means the thread has exited since the baseline.
                iterator.remove();
            } catch (Exception e) {
                // Any other failure, such as a malformed line, ends filtering and leaves the
                // remaining items unchecked.
                return;
            } finally {
                IOUtils.close(bufferedReader);
            }
        }
    }

    public static LinkedList<ThreadTimeItem> getThreadInfo(int pid) {
        BufferedReader bufferedReader = null;
        File[] files = new File("/proc/" + pid + "/task/").listFiles();
        LinkedList<ThreadTimeItem> threadsInfo = new LinkedList<>();
        for (File file : files) {
            try {
                String statPath = file.getPath();
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(statPath + "/stat")), 1000);
                String s = bufferedReader.readLine();
                // Uses the same offset as filterThreads, and the text before ')' is "tid (name".
                int firstBraceIndex = s.lastIndexOf(')') + 4;
                String s1 = s.substring(0, firstBraceIndex - 4);
                String s2 = s.substring(firstBraceIndex);
                int lastBraceIndex = s1.indexOf('(');
                // The tid ends one character before '(', because a space separates it from the
                // name.
                int tid = Integer.valueOf(s1.substring(0, lastBraceIndex - 1));
                String threadName = s1.substring(lastBraceIndex + 1);
                String[] split = s2.split(" ");
                long currentThreadTime = Long.parseLong(split[10]) + Long.parseLong(split[11]);
                threadsInfo.add(new ThreadTimeItem(tid, threadName, currentThreadTime));
            } catch (FileNotFoundException e) {
                // Threads that exit between listing and reading are skipped.
                continue;
            } catch (Exception e) {
                // Any other read or parse failure discards the whole list.
                return null;
            } finally {
                IoUtil.safeClose(bufferedReader);
            }
        }
        return threadsInfo;
    }
}
