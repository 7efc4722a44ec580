// Stand-in for the captcha SDK's task handler. With no verification page open, message 3 (too many events
// waiting) moves the waiting events to the event store.
package com.bytedance.bdturing;

public class VerifyTaskHandler {
    private static final VerifyTaskHandler INSTANCE = new VerifyTaskHandler();

    public static VerifyTaskHandler getInstance() {
        return INSTANCE;
    }

    public void sendMessage(int what, Object obj) {
        if (what == 3) {
            EventReport.storageEventToDb();
        }
    }
}
