package app.core.main.ui.testmode;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.ui.dialog.TestModeDialog;

/** The test-mode dialog's confirm button: signs out of the current environment and switches to the chosen one. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final TestModeDialog dialog;

    public ConfirmClickListener(TestModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.applyModeAndRestart(ServiceManager.getService(IServiceLogin.class));
    }
}
