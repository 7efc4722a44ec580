package app.download.task;

import android.net.Uri;

import w.r_2;
import w.x.c.l_2;

/**
 * Stateless callback that accepts the saved image's Uri and discards it.
 */
public final class NoopUriCallback implements l_2 {
    public static final NoopUriCallback INSTANCE = new NoopUriCallback();

    @Override
    public final Object invoke(Object value) {
        Uri uri = (Uri) value;
        return r_2.a;
    }
}
