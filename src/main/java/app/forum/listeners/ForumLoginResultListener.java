/*
 * Login-flow callback that, on successful login, schedules a LoginSchemaRunnable on the forum
 * fragment's handler instead of acting immediately. The plain boolean result callback is ignored,
 * so a failed or cancelled login leads to no action here.
 */
package app.forum.listeners;

import android.os.Handler;

import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.login.LoginFlowResultListener;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;

public class ForumLoginResultListener implements LoginFlowResultListener {
    public final ForumFragment fragment;
    public final IServiceLogin login;

    public ForumLoginResultListener(ForumFragment forumFragment, IServiceLogin iServiceLogin) {
        this.fragment = forumFragment;
        this.login = iServiceLogin;
    }

    @Override // com.bytedance.quasavex.apilayer.login.LoginFlowResultListener
    public void onLoginSuccess() {
        Handler handler = this.fragment.handler;
        IServiceLogin iServiceLogin = this.login;
        // The delay is 500 milliseconds. The runnable is given this listener and the login service
        // it was created with.
        handler.postDelayed(new LoginSchemaRunnable(this, iServiceLogin), 500L);
    }

    @Override // com.bytedance.quasavex.apilayer.login.LoginFlowResultListener
    public void onResult(boolean z) {
    }
}
