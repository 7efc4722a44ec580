/*
 * Reports each stage of the change-mobile flow as a debug line under the XAccountInit tag: start,
 * success, fail with its code and message, cancel, and finish. It takes no other action.
 */
package account.login;

import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;

public class ChangeMobileFlowLogger implements CommonFlowListener {
    public ChangeMobileFlowLogger(LoginFlowFinisher loginFlowFinisher) {
    }

    @Override
    public void onFlowCancel() {
        Logger.d("XAccountInit", "onChangeMobileCancel");
    }

    @Override
    public void onFlowFail(int i, String str) {
        Logger.d("XAccountInit", "onChangeMobileFail, code: " + i + ", msg: " + str);
    }

    @Override
    public void onFlowFinish() {
        Logger.d("XAccountInit", "onChangeMobileFinish");
    }

    @Override
    public void onFlowStart() {
        Logger.d("XAccountInit", "onChangeMobileStart");
    }

    @Override
    public void onFlowSuccess() {
        Logger.d("XAccountInit", "onChangeMobileSuccess");
    }
}
