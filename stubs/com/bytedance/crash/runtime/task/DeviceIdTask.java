// Stand-in for the crash SDK's device-id wait: the device id comes from the app\'s common params; nothing to poll.
package com.bytedance.crash.runtime.task;

import android.os.Handler;

public final class DeviceIdTask implements Runnable {
    public DeviceIdTask(Handler handler, long delay, long interval) {
    }

    @Override
    public void run() {
    }
}
