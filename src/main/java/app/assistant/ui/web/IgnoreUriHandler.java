/*
 * Kotlin function that ignores its argument and returns Unit; SaveImageCallback passes it as the
 * save callback.
 */
package app.assistant.ui.web;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreUriHandler implements Function1 {
    public static final IgnoreUriHandler INSTANCE = new IgnoreUriHandler();

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
