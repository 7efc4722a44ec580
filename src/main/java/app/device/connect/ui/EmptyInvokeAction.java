/*
 * Stateless action for places that need a callback but nothing done; invoke has no effect and
 * always returns null.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import kotlin.jvm.functions.Function0;

public final class EmptyInvokeAction implements Function0 {
    public static final EmptyInvokeAction INSTANCE = new EmptyInvokeAction();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = SimpleDeviceFragment.TAG;
        return null;
    }
}
