/*
 * Applies the same recovery as LooperGuard: it runs Looper.loop, offers any escaping throwable to
 * every registered handler, and rethrows it unless one of them returns true.
 */
package app.catcher.looper;

import android.os.Looper;

import com.bytedance.android.standard.tools.logging.Logger;

public final class LooperRunner implements Runnable {
    public static final LooperRunner INSTANCE = new LooperRunner();

    @Override
    public final void run() {
        CapabilityStore capabilityStore = CapabilityStore.INSTANCE;
        try {
            Looper.loop();
        } catch (Throwable th) {
            Thread currentThread = Thread.currentThread();
            boolean caught = false;
            for (ExceptionHandler handler : CapabilityStore.handlers) {
                if (handler.handle(currentThread, th)) {
                    caught = true;
                }
            }
            Logger.i("Catcher", "main loop exception is caught " + caught + " - " + th);
            if (caught) {
                // Recovery restarts the loop through LooperGuard.INSTANCE at the front of the main
                // queue, so later crashes are handled by that class rather than by this one.
                CapabilityStore.mainHandler.postAtFrontOfQueue(LooperGuard.INSTANCE);
                return;
            }
            throw th;
        }
    }
}
