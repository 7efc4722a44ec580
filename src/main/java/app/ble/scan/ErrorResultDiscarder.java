package app.ble.scan;

import app.ble.sender.BleError;

import w.x.c.l_2;

/**
 * Callback that accepts a BleError and does nothing, returning null.
 */
public final class ErrorResultDiscarder implements l_2 {
    public static final ErrorResultDiscarder INSTANCE = new ErrorResultDiscarder();

    public final Void handle(BleError bleError) {
        return null;
    }

    @Override
    public final Object invoke(Object error) {
        return handle((BleError) error);
    }
}
