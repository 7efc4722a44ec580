// Stand-in for the crash SDK's uncaught-exception dispatcher: installs itself as the default handler, hands a crash to the launch or Java disposer, then to the previous handler.
package com.bytedance.crash.java;

import android.os.SystemClock;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.upload.CrashUploadManager;
import com.bytedance.crash.util.Stack;

public final class CrashCatchDispatcher implements Thread.UncaughtExceptionHandler {
    private static final CrashCatchDispatcher INSTANCE = new CrashCatchDispatcher();
    private static final long LAUNCH_WINDOW_MS = 10000;
    private static volatile int sCrashCount;
    private static volatile boolean sDispatching;

    private final long createdAt = SystemClock.uptimeMillis();
    private Thread.UncaughtExceptionHandler previous;
    private JavaCrash launchDisposer;
    private JavaCrash javaDisposer;

    public static CrashCatchDispatcher getInstance() {
        return INSTANCE;
    }

    private synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setLaunchCrashDisposer(JavaCrash disposer) {
        launchDisposer = disposer;
        install();
    }

    public void setJavaCrashDisposer(JavaCrash disposer) {
        javaDisposer = disposer;
        install();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        sCrashCount++;
        sDispatching = true;
        try {
            boolean inLaunch = SystemClock.uptimeMillis() - createdAt < LAUNCH_WINDOW_MS;
            JavaCrash disposer = inLaunch && launchDisposer != null ? launchDisposer : javaDisposer;
            if (disposer != null) {
                disposer.handle(thread, throwable);
            }
        } finally {
            sDispatching = false;
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    public static boolean hasCrash() {
        return sCrashCount > 0;
    }

    public static boolean hasCrashBefore() {
        return sCrashCount > (sDispatching ? 1 : 0);
    }

    public static void reportError(Throwable throwable) {
        reportError(Stack.getExceptionStack(throwable));
    }

    public static void reportError(String error) {
        CrashBody body = new CrashBody();
        body.put("crash_type", "ensure");
        body.put("data", error);
        CrashUploadManager.getInstance().uploadJava(body.getJson());
    }
}
