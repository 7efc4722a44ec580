/*
 * Adapts login-flow results to a JsonCallback and sends the current isLogin state each time; a
 * successful login always reports true, while onResult forwards the service's boolean unchanged.
 */
package app.bridge.download;

import com.bytedance.quasavex.apilayer.login.LoginFlowResultListener;

import app.debug.callbacks.JsonCallback;

public class LoginResultListener implements LoginFlowResultListener {

    public final JsonCallback callback;

    public LoginResultListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess() {
        callback.onResult(true, NativeBridgeImpl.buildLoginState());
    }

    @Override
    public void onResult(boolean result) {
        callback.onResult(result, NativeBridgeImpl.buildLoginState());
    }
}
