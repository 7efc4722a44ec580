/*
 * A single shared Function0 that copies NewestActivityFragment's log tag into a local variable and
 * returns null.
 */
package app.event.home;

import com.quasavex.assistantphone.event.NewestActivityFragment;

import kotlin.jvm.functions.Function0;

public final class NewestActivityTagReader implements Function0<Object> {
    public static final NewestActivityTagReader INSTANCE = new NewestActivityTagReader();

    @Override
    public final Object invoke() {
        String TAG = NewestActivityFragment.LOG_TAG;
        return null;
    }
}
