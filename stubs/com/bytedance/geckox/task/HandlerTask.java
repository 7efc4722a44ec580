// Stand-in for the offline package SDK's timer task: its type and the work it runs when due.
package com.bytedance.geckox.task;

public abstract class HandlerTask {
    public abstract int taskType();

    public abstract void execute();
}
