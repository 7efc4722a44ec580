// Stand-in for the offline package SDK's timer: runs a task on the main looper after its delay.
package com.bytedance.geckox.task;

import android.os.Handler;
import android.os.Looper;

public class HandlerTimerTaskManager {
    private static final HandlerTimerTaskManager INSTANCE = new HandlerTimerTaskManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerTimerTaskManager inst() {
        return INSTANCE;
    }

    public void schedule(HandlerTask task, long delayMs) {
        handler.postDelayed(task::execute, delayMs);
    }
}
