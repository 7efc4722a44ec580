// Stand-in for the IM SDK's task result callback, delivered on the main thread.
package com.bytedance.im.core.internal.task;

public interface ITaskCallback<T> {
    void onCallback(T result);
}
