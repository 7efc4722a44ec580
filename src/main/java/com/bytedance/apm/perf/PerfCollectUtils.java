/*
 * Takes one-off snapshots of the current process's CPU use and memory footprint, each returned in
 * a freshly created entity object. getCpuRate samples app and total CPU time around a 360 ms
 * sleep, so it blocks its caller for at least that long. getMemory reads Java heap figures from
 * Runtime, per-process Debug.MemoryInfo counters and the VM size. Both methods swallow any
 * exception and return the entity holding whatever fields were set before the failure. No state is
 * kept between calls.
 */
package com.bytedance.apm.perf;

import android.content.Context;
import android.os.Debug;

import com.bytedance.apm.perf.entity.CpuInfo;
import com.bytedance.apm.perf.entity.MemoryInfo;
import com.bytedance.apm.util.CommonMonitorUtil;

public class PerfCollectUtils {


    /**
     * Rate is app CPU ticks over total CPU ticks in the same window; speed is app ticks per second
     * divided by getScClkTck(100). For example, 36 app ticks against 360 total ticks gives a rate
     * of 0.1, and 36 * 1000 / 360 ms = 100 ticks/s, divided by 100, gives a speed of 1.0.
     */
    public static CpuInfo getCpuRate(){
        CpuInfo cpuInfo = new CpuInfo();
        try {
            long start = System.currentTimeMillis();
            long appCpuTime1 = CommonMonitorUtil.getAppCPUTime();
            double cpuAppRate = 0;
            // When this is false, the rate stays 0 but the speed is still computed.
            boolean canReadTotalCpu = CommonMonitorUtil.isProcStatCanRead();
            long totalCpuTime1 = 0;
            if (canReadTotalCpu) {
                totalCpuTime1 = CommonMonitorUtil.getTotalCPUTime();
            }
            try {
                // The sleep sets the sampling window. An interrupt only shortens it, because the
                // speed divides by the wall-clock time that actually elapsed.
                Thread.sleep(360);
            } catch (InterruptedException e) {
            }
            long appCpuTime2 = CommonMonitorUtil.getAppCPUTime();
            if (canReadTotalCpu) {
                long totalCpuTime = CommonMonitorUtil.getTotalCPUTime()
                        - totalCpuTime1;
                // Guards against dividing by zero when total CPU time did not advance.
                if (totalCpuTime > 0) {
                    cpuAppRate = ((float) appCpuTime2 - appCpuTime1)
                            / totalCpuTime;
                }
            }

            long end = System.currentTimeMillis();
            double cpuAppSpeed = ((double) appCpuTime2 - (double) appCpuTime1) * 1000 / (end - start) / CommonMonitorUtil.getScClkTck(100);
            cpuInfo.cpuAppRate = cpuAppRate;
            cpuInfo.cpuAppSpeed = cpuAppSpeed;
        } catch (Exception e) {
        }
        return cpuInfo;
    }


    /**
     * Fills Java heap, PSS breakdown and VM size values, all scaled to bytes. The Debug fields are
     * skipped when getPidMemoryInfo returns null.
     */
    public static MemoryInfo getMemory(Context context) {
        MemoryInfo memoryInfo = new MemoryInfo();
        try {
            long total = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();
            long used = total - free;
            memoryInfo.javaTotalMemory = total;
            memoryInfo.javaFreeMemory = free;
            memoryInfo.javaUsedMemory = used;
            int memPid = android.os.Process.myPid();
            Debug.MemoryInfo debugMemoryInfo = CommonMonitorUtil.getPidMemoryInfo(memPid, context);
            if (debugMemoryInfo != null) {
                int dalvikPss = debugMemoryInfo.dalvikPss;
                int nativeHeap = debugMemoryInfo.nativePss;
                int totalPss = debugMemoryInfo.getTotalPss();
                try {
                    // Each stat is a string in kB. A null or non-numeric value makes parseInt
                    // throw, which abandons the remaining summary fields but still lets the PSS
                    // fields below be filled.
                    memoryInfo.graphics = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.graphics")) * 1024L;
                    memoryInfo.javaHeap = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.java-heap")) * 1024L;
                    memoryInfo.nativeHeap = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.native-heap")) * 1024L;
                    memoryInfo.code = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.code")) * 1024L;
                    memoryInfo.stack = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.stack")) * 1024L;
                    memoryInfo.privateOther = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.private-other")) * 1024L;
                    memoryInfo.system = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.system")) * 1024L;
                    memoryInfo.totalPss = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.total-pss")) * 1024L;
                    memoryInfo.totalSwap = Integer.parseInt(debugMemoryInfo.getMemoryStat("summary.total-swap")) * 1024L;
                } catch (Exception e) {
                }
                // The L suffix makes the multiplication long, so large kB counts cannot overflow
                // int.
                memoryInfo.pssDalvik = dalvikPss * 1024L;
                memoryInfo.pssNative = nativeHeap * 1024L;
                memoryInfo.pssTotal = totalPss * 1024L;
                memoryInfo.dalvikPrivateDirty = debugMemoryInfo.dalvikPrivateDirty * 1024L;
                memoryInfo.dalvikSharedDirty = debugMemoryInfo.dalvikSharedDirty * 1024L;
                memoryInfo.otherPss = debugMemoryInfo.otherPss * 1024L;
                memoryInfo.otherPrivateDirty = debugMemoryInfo.otherPrivateDirty * 1024L;
                memoryInfo.otherSharedDirty = debugMemoryInfo.otherSharedDirty * 1024L;
                memoryInfo.totalSwappablePss = debugMemoryInfo.getTotalSwappablePss() * 1024L;
                memoryInfo.totalPrivateDirty = debugMemoryInfo.getTotalPrivateDirty() * 1024L;
                memoryInfo.totalSharedClean = debugMemoryInfo.getTotalSharedClean() * 1024L;

            }
            // The VM size is multiplied by 1024 like the other fields.
            long vmSize = CommonMonitorUtil.getVmSize();
            memoryInfo.vmSize = vmSize * 1024L;
        } catch (Exception e) {
        }
        return memoryInfo;
    }

}
