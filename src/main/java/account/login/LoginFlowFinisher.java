package account.login;

import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;

/**
 * Host of the account SDK's login callbacks (loggers, interceptors, the pending-cancellation dialog):
 * ends the running login flow and keeps the request that asked for a password to be set.
 */
public class LoginFlowFinisher {
    /** The intercepted request (error 1011) that SetPasswordFragment submits again. */
    public static RequestInterceptParams interceptParams;

    /** Reports the end of the running login flow to its listeners. */
    public void completeFlow(boolean success) {
        XAccountFlowManager.onFlowFinish(LoginFlow.class, FlowResp.success(success));
    }
}
