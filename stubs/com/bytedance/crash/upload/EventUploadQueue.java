// Stand-in for the crash SDK's event queue start-up: reports go straight to the uploader.
package com.bytedance.crash.upload;

public final class EventUploadQueue {
    private static final EventUploadQueue INSTANCE = new EventUploadQueue();

    public static EventUploadQueue getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
