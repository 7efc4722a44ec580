/*
 * A shared, stateless callback that writes each boolean result to the debug log under the
 * screen-cast activity's tag, and does nothing else with it.
 */
package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.connect.device.BooleanResultCallback;

import java.util.Locale;

public final class RequestResultLogger implements BooleanResultCallback {
    public static final RequestResultLogger instance = new RequestResultLogger();

    @Override // app.connect.device.BooleanResultCallback
    public final void onResult(boolean result) {
        Logger.d(ScreenCastActivity.TAG, String.format(Locale.getDefault(), "initContentView(): mRequestCallback.onResult(%b)", Boolean.valueOf(result)));
    }
}
