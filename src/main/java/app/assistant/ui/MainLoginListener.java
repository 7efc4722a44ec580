/*
 * Login callback whose success handler asks the main activity to open recharge, so that step
 * continues once the user has signed in.
 */
package app.assistant.ui;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.quasavex.assistantphone.ui.MainActivity;

public final class MainLoginListener implements LoginFlowListener {
    public final MainActivity activity;

    public MainLoginListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.bytedance.quasavex.apilayer.login.LoginFlowListener
    public final void onLoginSuccess() {
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_INDEX;
        mainActivity.openRecharge();
    }
}
