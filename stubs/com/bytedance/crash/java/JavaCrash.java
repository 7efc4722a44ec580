// Stand-in for the crash SDK's Java crash handler: builds a report of the crash, tells the registered crash callbacks and hands the report to the uploader.
package com.bytedance.crash.java;

import android.content.Context;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.Npth;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.upload.CrashUploadManager;
import com.bytedance.crash.util.Stack;
import java.util.List;

public class JavaCrash {
    private final Context context;
    private final boolean launch;

    public JavaCrash(Context context, boolean launch) {
        this.context = context;
        this.launch = launch;
    }

    public void handle(Thread thread, Throwable throwable) {
        CrashType type = launch ? CrashType.LAUNCH : CrashType.JAVA;
        String stack = Stack.getExceptionStack(throwable);
        CrashBody body = new CrashBody();
        body.put("crash_type", type.getName());
        body.put("data", stack);
        body.put("crash_thread_name", thread != null ? thread.getName() : "");
        List<ICrashCallback> callbacks = launch ? Npth.getCallCenter().getLaunchCrashCallbackMap() : Npth.getCallCenter().getJavaCrashCallbackMap();
        for (ICrashCallback callback : callbacks) {
            try {
                callback.onCrash(type, stack, thread);
            } catch (Throwable ignored) {
            }
        }
        CrashUploadManager.getInstance().uploadJava(body.getJson());
    }
}
