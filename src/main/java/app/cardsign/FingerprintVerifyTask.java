/*
 * Keep-dialog config used by the fingerprint cancel flow; it ties the config to its view model and
 * turns off discount display.
 */
package app.cardsign;

import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

import cashdesk.sdk.model.RetainInfo;
import keepdialog.ActionListener;
import keepdialog.KeepDialogConfig;

public class FingerprintVerifyTask extends KeepDialogConfig {

    public final VerifyFingerprintVM verifyVM;

    public FingerprintVerifyTask(VerifyFingerprintVM verifyVM, String tradeNo, RetainInfo retainInfo, boolean discountMode, boolean noPwdTrade, ActionListener callback) {
        super(tradeNo, null, discountMode, noPwdTrade, callback);
        this.verifyVM = verifyVM;
    }

    @Override
    public boolean hasDiscount() {
        return false;
    }
}
