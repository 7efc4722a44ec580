/*
 * Starts receiving a screencast for an entered code. If a cast controller exists, its input is
 * cleared first. Reception then starts with the screencast_code source and the stored code.
 */
package app.connect;

import app.cast.code.CodeCastDelegate;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public class ScreenCastCodeRunnable implements Runnable {
    public final ScreenCastActivity activity;
    public final String code;

    public ScreenCastCodeRunnable(ScreenCastActivity screenCastActivity, String code) {
        this.activity = screenCastActivity;
        this.code = code;
    }

    @Override
    public void run() {
        CodeCastDelegate codeCastDelegate = this.activity.castController;
        if (codeCastDelegate != null) {
            codeCastDelegate.inputLayout.clear();
        }
        // Reception starts even when there is no controller to clear.
        this.activity.startReceiveScreen("screencast_code", this.code);
    }
}
