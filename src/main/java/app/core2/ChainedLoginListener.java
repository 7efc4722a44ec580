/*
 * Wraps another login listener so that each login success first asks the forum user service to
 * check admin status, then forwards the success to the wrapped listener.
 */
package app.core2;

import com.bytedance.mpaas.user.forum.IForumUserService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.LoginFlowListener;

public final class ChainedLoginListener implements LoginFlowListener {
    public final LoginFlowListener delegate;

    public ChainedLoginListener(LoginFlowListener loginFlowListener) {
        this.delegate = loginFlowListener;
    }

    @Override
    public final void onLoginSuccess() {
        LoginFlowListener loginFlowListener = this.delegate;
        IForumUserService iForumUserService = ServiceManager.getService(IForumUserService.class);
        if (iForumUserService != null) {
            // Skipped when ServiceManager returns no service; it still runs before the delegate is
            // told.
            iForumUserService.checkAdmin();
        }
        // A null delegate is allowed and simply not called.
        if (loginFlowListener != null) {
            loginFlowListener.onLoginSuccess();
        }
    }
}
