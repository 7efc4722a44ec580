/*
 * Listens to the retain dialog on the SMS verification screen. Showing the dialog reports a retain
 * event and a show event. Keeping the user on the page reports the click and refreshes the SMS
 * helper, and cancelling goes back and reports the click. Each report needs fragmentCallback to be
 * an SmsFragmentCallback.
 */
package app.verify.view;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;

import app.anim.CashierUtils;
import app.cardsign.SmsVerifyProcessor.SmsFragmentCallback;
import keepdialog.NoOpActionListener;

import org.json.JSONObject;

public class SmsRequestCallback extends NoOpActionListener {
    public final VerifySmsFragment fragment;
    public SmsRequestCallback(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeep(boolean isDarkTheme, int dialogStyle, JSONObject params) {
        if (fragment.fragmentCallback != null) {
            SmsFragmentCallback holder = (SmsFragmentCallback) fragment.fragmentCallback;
            CashierUtils.reportRiskPasswordKeepClick(holder.processor.navigator, params);
        }
        // The SMS helper is refreshed even when there is no callback to report to.
        fragment.refreshSmsHelper();
    }

    @Override
    public void onCancel(boolean isDarkTheme, int dialogStyle, JSONObject params) {
        if (fragment.getActivity() != null) {
            // Back is pressed before the report, and only while the fragment has an activity; the
            // report is still sent when it has none.
            fragment.getActivity().onBackPressed();
        }
        if (fragment.fragmentCallback != null) {
            SmsFragmentCallback holder = (SmsFragmentCallback) fragment.fragmentCallback;
            CashierUtils.reportRiskPasswordKeepClick(holder.processor.navigator, params);
        }
    }

    @Override
    public void onShown(boolean isDarkTheme, int dialogStyle, JSONObject params) {
        if (fragment.fragmentCallback != null) {
            SmsFragmentCallback holder = (SmsFragmentCallback) fragment.fragmentCallback;
            holder.processor.reportRetainEvent(dialogStyle);
            CashierUtils.reportRiskPasswordKeepShow(holder.processor.navigator, params);
        }
    }
}
