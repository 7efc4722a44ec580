/*
 * Kotlin no-argument function that does nothing and returns null, offered as one shared static
 * instance.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    public NoOpAction() {
        super();
    }

    @Override
    public final Object invoke() {
        String tag = DeviceFragment.TAG;
        return null;
    }

    public static final NoOpAction instance = new NoOpAction();
}
