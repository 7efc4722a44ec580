package app.download.task;

import android.net.Uri;

import w.r_2;
import w.x.c.l_2;

/**
 * Stateless callback that accepts the saved video's Uri and discards it.
 */
public final class IgnoreUriCallback implements l_2 {
    public static final IgnoreUriCallback INSTANCE = new IgnoreUriCallback();

    @Override
    public final Object invoke(Object value) {
        Uri uri = (Uri) value;
        return r_2.a;
    }
}
