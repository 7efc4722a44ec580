/*
 * Mutable record of one thread's id, name, last sampled CPU time in clock ticks, and usage rate,
 * which stays zero until a later sample sets it.
 */
package com.bytedance.apm.perf.methodtrace;

public class ThreadTimeItem {
    public int threadId;
    public String threadName;
    public long threadTime;
    public float threadUsage;

    public ThreadTimeItem(int threadId, String threadName, long threadTime) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.threadTime = threadTime;
        this.threadUsage = 0f;
    }

    public void updateThreadTime(long threadTime) {
        this.threadTime = threadTime;
    }
}
