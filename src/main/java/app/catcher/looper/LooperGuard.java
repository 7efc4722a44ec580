/*
 * Runs Looper.loop on the looper thread and, when a throwable escapes it, offers it to the
 * registered exception handlers; if any handler claims it, the guard posts itself again so the
 * loop restarts, and otherwise the throwable propagates.
 */
package app.catcher.looper;

import android.os.Looper;

import com.bytedance.android.standard.tools.logging.Logger;

public final class LooperGuard implements Runnable {
    public static final LooperGuard INSTANCE = new LooperGuard();

    @Override
    public final void run() {
        CapabilityStore capabilityStore = CapabilityStore.INSTANCE;
        try {
            Looper.loop();
        } catch (Throwable th) {
            Thread currentThread = Thread.currentThread();
            boolean caught = false;
            // Every handler is called, even after one has returned true, so each one sees every
            // exception.
            for (ExceptionHandler handler : CapabilityStore.handlers) {
                if (handler.handle(currentThread, th)) {
                    caught = true;
                }
            }
            Logger.i("Catcher", "main loop exception is caught " + caught + " - " + th);
            if (caught) {
                CapabilityStore.mainHandler.postAtFrontOfQueue(LooperGuard.INSTANCE);
                return;
            }
            throw th;
        }
    }
}
