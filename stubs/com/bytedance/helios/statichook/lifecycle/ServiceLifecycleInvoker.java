// Stand-in for the privacy SDK's service lifecycle hook: what runs on each hooked Service.onStartCommand.
package com.bytedance.helios.statichook.lifecycle;

import android.app.Service;
import android.content.Intent;

public interface ServiceLifecycleInvoker {
    void onStartCommand(Service invoker, Intent intent, int flags, int startId);
}
