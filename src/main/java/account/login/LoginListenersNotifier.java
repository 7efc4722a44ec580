/*
 * Calls onLoginSuccess on every non-null listener registered with TTAccountHelper, skipping null
 * entries instead of failing the loop. Because it is a Runnable, the notification can be posted to
 * run later.
 */
package account.login;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.quasavex.assistantphone.usercenter.bd.TTAccountHelper;

import java.util.Iterator;

public final class LoginListenersNotifier implements Runnable {
    public final TTAccountHelper helper;

    public LoginListenersNotifier(TTAccountHelper tTAccountHelper) {
        this.helper = tTAccountHelper;
    }

    @Override
    public final void run() {
        TTAccountHelper tTAccountHelper = this.helper;
        Iterator it = tTAccountHelper.getLoginListeners().iterator();
        while(it.hasNext()) {
            LoginFlowListener loginFlowListener = (LoginFlowListener) it.next();
            if(loginFlowListener != null) {
                loginFlowListener.onLoginSuccess();
            }
        }
    }
}
