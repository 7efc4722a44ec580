/*
 * Function1 that casts its argument to Uri and returns Unit without acting on it; the shared
 * INSTANCE serves every caller.
 */
package app.connect.video;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriNoopHandler implements Function1 {

    public static final UriNoopHandler INSTANCE = new UriNoopHandler();

    @Override
    public final Object invoke(Object object) {
        Uri uri = (Uri) object;
        return Unit.INSTANCE;
    }
}
