/*
 * Applies the outcome of the SMS send response held in fragment.verifyResponse. It restarts a
 * countdown from 60. Depending on the response, it then shows the sent tip, passes button info to
 * the processor, reports a failed sign-in to the host callback, or shows the response message as a
 * toast.
 */
package app.verify.view;

import android.text.TextUtils;

import app.anim.ToastUtils2;
import app.cardsign.SmsVerifyProcessor.SmsFragmentCallback;
import app.pay.ActivityStack2;
import app.tracking.HostInfo;
import app.util.text.TextHelper;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;

public class SmsCountdownRunnable implements Runnable {
    public final VerifySmsFragment fragment;
    public SmsCountdownRunnable(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The countdown text and timer both start at 60 on every run, whatever the response.
        fragment.updateCountdownText(false, 60);
        fragment.startCountdown(60);
        // Branches are tried in order, so a response with code CD000000 shows the sent tip even if
        // its button_info has status "1".
        if ("CD000000".equals(fragment.verifyResponse.code)) {
            fragment.showSentTip(true);
        } else if (fragment.verifyResponse.button_info != null && TextUtils.equals("1", fragment.verifyResponse.button_info.button_status)) {
            fragment.requestInProgress = false;
            if (fragment.fragmentCallback != null) {
                SmsFragmentCallback holder = (SmsFragmentCallback) fragment.fragmentCallback;
                holder.processor.handleButtonInfo(fragment.verifyResponse.button_info);
            }
        } else if ("GW400008".equals(fragment.verifyResponse.code)) {
            // The sign-in expired: the flow's caller signs the user out.
            if (fragment.fragmentCallback != null && ((SmsFragmentCallback) fragment.fragmentCallback).processor.navigator.host.verifyCallback != null) {
                ((SmsFragmentCallback) fragment.fragmentCallback).processor.navigator.host.verifyCallback.onLoginFailed();
            }
        } else {
            // Any other response shows its msg as a custom toast, or nothing when msg is empty.
            if (!TextUtils.isEmpty(fragment.verifyResponse.msg)) {
                ToastUtils2.showCustomToast(fragment.getActivity(), fragment.verifyResponse.msg, 0);
            }
        }
    }
}
