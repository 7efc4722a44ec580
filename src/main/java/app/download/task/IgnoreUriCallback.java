/*
 * Passed to the video save call. It takes the returned Uri and discards it, returning Unit, and
 * one shared instance serves every caller.
 */
package app.download.task;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreUriCallback implements Function1 {
    public static final IgnoreUriCallback INSTANCE = new IgnoreUriCallback();

    @Override
    public final Object invoke(Object value) {
        Uri uri = (Uri) value;
        return Unit.INSTANCE;
    }
}
