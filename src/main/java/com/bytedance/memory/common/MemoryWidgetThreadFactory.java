/*
 * Thread factory that gives every thread it creates the same name, the given suffix prefixed with
 * "MemoryWidget_".
 */
package com.bytedance.memory.common;

import androidx.annotation.NonNull;

import app.util.text.TextHelper;

import java.util.concurrent.ThreadFactory;

public class MemoryWidgetThreadFactory implements ThreadFactory {
    private final String mThreadName;

    public MemoryWidgetThreadFactory(@NonNull String aName) {
        mThreadName = TextHelper.concatTwoStrings("MemoryWidget_", aName);
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // Daemon status and priority are inherited from the calling thread.
        return new Thread(r, mThreadName);
    }
}
