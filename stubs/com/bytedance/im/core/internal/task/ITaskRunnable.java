// Stand-in for the IM SDK's background task body.
package com.bytedance.im.core.internal.task;

public interface ITaskRunnable<T> {
    T onRun();
}
