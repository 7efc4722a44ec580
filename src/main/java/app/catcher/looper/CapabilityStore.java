package app.catcher.looper;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers that LooperRunner and LooperGuard ask about a main-loop throwable, and the main
 * thread handler on which the loop is restarted.
 */
public final class CapabilityStore {
    public static final CapabilityStore INSTANCE = new CapabilityStore();

    public static final List<ExceptionHandler> handlers = new CopyOnWriteArrayList<>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CapabilityStore() {
    }
}
