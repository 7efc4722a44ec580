/*
 * Shared no-op Function1 that casts its argument to Uri, discards it and returns Unit.
 */
package app.debug.callbacks;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that ignores the uri object.
 */
public final class UriIgnoreCallback implements Function1 {
    public static final UriIgnoreCallback instance = new UriIgnoreCallback();

    @Override
    public final Object invoke(Object o) {
        // A non-Uri argument throws ClassCastException; null passes the cast.
        Uri it = (Uri) o;
        return Unit.INSTANCE;
    }
}
