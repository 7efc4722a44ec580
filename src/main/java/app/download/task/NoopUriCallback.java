/*
 * Passed to the image save call. It takes the returned Uri and discards it, returning Unit; a
 * value that is not a Uri fails the cast.
 */
package app.download.task;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoopUriCallback implements Function1 {
    public static final NoopUriCallback INSTANCE = new NoopUriCallback();

    @Override
    public final Object invoke(Object value) {
        Uri uri = (Uri) value;
        return Unit.INSTANCE;
    }
}
