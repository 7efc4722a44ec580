/*
 * A Kotlin one-argument function singleton. It casts its argument to BleError and always returns
 * null, so the error is dropped.
 */
package app.ble.scan;

import app.ble.sender.BleError;

import kotlin.jvm.functions.Function1;

public final class ErrorResultDiscarder implements Function1 {
    public static final ErrorResultDiscarder INSTANCE = new ErrorResultDiscarder();

    public final Void handle(BleError bleError) {
        return null;
    }

    @Override
    public final Object invoke(Object error) {
        return handle((BleError) error);
    }
}
