/*
 * Kotlin callback for a failed photo page request. It carries the page number it was built for,
 * passes that page and the error to the screen's onRequestFailed, and returns Unit.
 */
package connect.gallery.listeners;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoErrorCallback implements Function1<Throwable, Unit> {
    public final PhotoActivity activity;
    public final int requestPage;

    public PhotoErrorCallback(PhotoActivity act, int page) {
        this.activity = act;
        this.requestPage = page;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        this.activity.onRequestFailed(this.requestPage, throwable);
        return Unit.INSTANCE;
    }
}
