/*
 * Wraps a LoginFlowResultListener and forwards only onResult to it; onLoginSuccess here does
 * nothing.
 */
package app.core2;

import com.bytedance.quasavex.apilayer.login.LoginFlowResultListener;

public class ChainedResultListener implements LoginFlowResultListener {
    public final LoginFlowResultListener delegate;

    @Override
    public void onLoginSuccess() {
    }

    public ChainedResultListener(LoginFlowResultListener loginFlowResultListener) {
        this.delegate = loginFlowResultListener;
    }

    @Override
    public void onResult(boolean z) {
        LoginFlowResultListener loginFlowResultListener = this.delegate;
        // With a null delegate, onResult does nothing.
        if (loginFlowResultListener != null) {
            loginFlowResultListener.onResult(z);
        }
    }
}
