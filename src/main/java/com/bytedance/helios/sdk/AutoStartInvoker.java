/*
 * Hands every service onStartCommand callback, with its intent, flags and start id, to
 * AutoStartDetector, labelled with the callback's name.
 */
package com.bytedance.helios.sdk;

import android.app.Service;
import android.content.Intent;

import com.bytedance.helios.sdk.detector.AutoStartDetector;
import com.bytedance.helios.statichook.lifecycle.ServiceLifecycleInvoker;

public class AutoStartInvoker implements ServiceLifecycleInvoker {
    @Override
    public void onStartCommand(Service invoker, Intent intent, int flags, int startId) {
        AutoStartDetector.INSTANCE.autoStartApiCalled(invoker,intent,flags,startId,"onStartCommand");
    }
}
