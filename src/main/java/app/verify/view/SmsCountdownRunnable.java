package app.verify.view;

import android.text.TextUtils;

import app.anim.ToastUtils2;
import app.cardsign.SmsVerifyProcessor.SmsFragmentCallback;
import app.pay.ActivityStack2;
import app.tracking.HostInfo;
import app.util.text.TextHelper;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifySmsFragment;

/**
 * Handles the SMS send response stored in z after starting a 60-second countdown.
 */
public class SmsCountdownRunnable implements Runnable {
    public final VerifySmsFragment fragment;
    public SmsCountdownRunnable(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The countdown restarts at 60 whatever the response code is.
        fragment.h0(false, 60);
        fragment.Y(60);
        if ("CD000000".equals(fragment.z.code)) {
            fragment.e0(true);
        } else if (fragment.z.button_info != null && TextUtils.equals("1", fragment.z.button_info.button_status)) {
            fragment.A = false;
            if (fragment.F != null) {
                SmsFragmentCallback holder = (SmsFragmentCallback) fragment.F;
                holder.processor.handleButtonInfo(fragment.z.button_info);
            }
        } else if ("GW400008".equals(fragment.z.code)) {
            TextHelper.initLoggerLevel(108);
            ActivityStack2 activityStack = ActivityStack2.INSTANCE;
            ActivityStack2.registerBaseListeners(HostInfo.HostInfoHelper);
        } else {
            // Any other code only shows its message, and only when one is present.
            if (!TextUtils.isEmpty(fragment.z.msg)) {
                ToastUtils2.showCustomToast(fragment.a_4, fragment.z.msg, 0);
            }
        }
    }
}
