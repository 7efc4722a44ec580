/*
 * Shows the fingerprint dialog when run, unless the activity is gone or a verify result already
 * exists.
 */
package app.cardsign;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

/**
 * 展示指纹弹窗
 */
public class ShowDialogRunnable implements Runnable {
    public final VerifyFingerprintVM verifyVM;

    public ShowDialogRunnable(VerifyFingerprintVM verifyVM) {
        this.verifyVM = verifyVM;
    }

    @Override
    public void run() {
        // The context must be a `BaseActivity`; a null or finishing activity skips the show.
        if (verifyVM.navigator.context == null || ((BaseActivity) verifyVM.navigator.context).isFinishing()) {
            return;
        }

        //如果已经拿到了结果，则不展示弹窗
        if(!verifyVM.hasVerifyResult) {
            // Fullscreen is cleared in the host config before the dialog is shown.
            verifyVM.navigator.host.config.isFullscreen = false;
            verifyVM.fingerprintDialog.show();
        }
    }
}
