/*
 * A single Function0 instance that copies MyActivityFragment's log tag into a local and returns
 * null.
 */
package app.event.home;

import com.quasavex.assistantphone.event.MyActivityFragment;

import kotlin.jvm.functions.Function0;

public final class MyActivityTagReader implements Function0<Object> {
    public static final MyActivityTagReader INSTANCE = new MyActivityTagReader();

    @Override
    public final Object invoke() {
        String TAG = MyActivityFragment.LOG_TAG;
        return null;
    }
}
