/*
 * Error callback for the screencast screen. It shows the given message as a toast, resets the
 * activity's state and returns Unit, as a Kotlin function must.
 */
package app.connect;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public class ScreenCastErrorFunction implements Function1<String, Unit> {
    public final ScreenCastActivity activity;

    public ScreenCastErrorFunction(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override
    public Unit invoke(String message) {
        ScreenCastActivity screenCastActivity = this.activity;
        Objects.requireNonNull(screenCastActivity);
        GlobalUIManager.showToast(message);
        // The state is reset on every error, whatever the message says.
        this.activity.resetState();
        return Unit.INSTANCE;
    }
}
