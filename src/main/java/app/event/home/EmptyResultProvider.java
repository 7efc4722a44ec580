/*
 * A single shared Function0 instance; invoking it has no effect and returns null.
 */
package app.event.home;

import kotlin.jvm.functions.Function0;

public final class EmptyResultProvider implements Function0<Object> {
    public static final EmptyResultProvider INSTANCE = new EmptyResultProvider();

    @Override
    public final Object invoke() {
        return null;
    }
}
