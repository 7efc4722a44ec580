/*
 * On click, dismisses the fragment's dialog if one exists. After 400 ms it submits the SMS code
 * through the fragment.
 */
package app.pay.ui;

import android.view.View;

import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorVerificationCodeFragment;

public class VerificationCloseClickListener implements View.OnClickListener {
    public final GaltaNorVerificationCodeFragment fragment;

    public VerificationCloseClickListener(GaltaNorVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        this.fragment.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again after the delay because it may have gone or
                // started finishing in the meantime. In that case nothing is submitted.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                fragment.submitSmsCode();
            }
        }, 400L);
    }
}
