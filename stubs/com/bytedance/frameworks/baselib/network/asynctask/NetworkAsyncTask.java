// Stand-in for the network library's delayed task: work to run after a delay, once (period 0) or every period ms.
package com.bytedance.frameworks.baselib.network.asynctask;

public abstract class NetworkAsyncTask implements Runnable {
    final long delayMs;
    final long periodMs;

    public NetworkAsyncTask(long delayMs, long periodMs) {
        this.delayMs = delayMs;
        this.periodMs = periodMs;
    }
}
