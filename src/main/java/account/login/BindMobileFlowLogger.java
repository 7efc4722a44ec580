/*
 * Reports each stage of the bind-mobile flow as a debug line under the XAccountInit tag: start,
 * success, fail with its code and message, cancel, and finish with its flag. It takes no other
 * action and keeps no state.
 */
package account.login;

import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;

public class BindMobileFlowLogger implements BindMobileFlowListener {
    public BindMobileFlowLogger(LoginFlowFinisher loginFlowFinisher) {
    }

    @Override
    public void onFlowCancel() {
        Logger.d("XAccountInit", "onBindMobileCancel");
    }

    @Override
    public void onFlowFail(int i, String str) {
        Logger.d("XAccountInit", "onBindMobileFail, code: " + i + ", msg: " + str);
    }

    @Override
    public void onFlowFinish(boolean z) {
        Logger.d("XAccountInit", "onBindMobileFinish: " + z);
    }

    @Override
    public void onFlowStart() {
        Logger.d("XAccountInit", "onBindMobileStart");
    }

    @Override
    public void onFlowSuccess() {
        Logger.d("XAccountInit", "onBindMobileSuccess");
    }
}
