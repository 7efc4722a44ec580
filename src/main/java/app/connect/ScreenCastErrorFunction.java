package app.connect;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public class ScreenCastErrorFunction implements Function1<String, Void> {
    public final ScreenCastActivity activity;

    public ScreenCastErrorFunction(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }

    @Override
    public Void invoke(String message) {
        ScreenCastActivity screenCastActivity = this.activity;
        Objects.requireNonNull(screenCastActivity);
        GlobalUIManager.INSTANCE.showErrorToast(message);
        this.activity.resetState();
        return null;
    }
}
