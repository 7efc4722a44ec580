/*
 * A shared Function0 instance that reads NewestActivityFragment's log tag into a local and always
 * returns null.
 */
package app.event.home;

import com.quasavex.assistantphone.event.NewestActivityFragment;

import kotlin.jvm.functions.Function0;

public final class NewestActivityTagHolder implements Function0<Object> {
    public static final NewestActivityTagHolder INSTANCE = new NewestActivityTagHolder();

    @Override
    public final Object invoke() {
        String TAG = NewestActivityFragment.LOG_TAG;
        return null;
    }
}
