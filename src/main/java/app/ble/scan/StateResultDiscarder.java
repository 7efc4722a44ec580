/*
 * A Kotlin one-argument function singleton. It casts its argument to BleState and always returns
 * null, so the state is dropped.
 */
package app.ble.scan;

import app.ble.sender.BleState;

import kotlin.jvm.functions.Function1;

public final class StateResultDiscarder implements Function1 {
    public static final StateResultDiscarder INSTANCE = new StateResultDiscarder();

    public final Void handle(BleState bleState) {
        return null;
    }

    @Override
    public final Object invoke(Object obj) {
        return handle((BleState) obj);
    }
}
