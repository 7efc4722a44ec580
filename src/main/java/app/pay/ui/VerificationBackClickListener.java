/*
 * On click, returns the verification fragment to its plain page state. It dismisses the dialog,
 * hides whichever loading indicator is showing and shows the back view. It then sets the title,
 * resets the title bar helper and hides the error tip. Each fragment field is null-checked before
 * use.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorVerificationCodeFragment;
import com.quasavex.assistantphone.R;

public class VerificationBackClickListener implements View.OnClickListener {
    public final GaltaNorVerificationCodeFragment fragment;

    public VerificationBackClickListener(GaltaNorVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        // The security loading service hides its own panel only when the service exists and both
        // of its flags are true. Otherwise the fragment's loadingLayout is hidden instead.
        if (fragment.securityLoadingService == null || !fragment.securityLoadingService.getIsShowSecurityLoading() || !fragment.securityLoadingService.isPanelLoadingShowing()) {
            if (fragment.loadingLayout != null) {
                // 8 is View.GONE.
                fragment.loadingLayout.setVisibility(8);
            }
        } else {
            fragment.securityLoadingService.hidePanelLoading(true);
        }
        if (fragment.backView != null) {
            // 0 is View.VISIBLE.
            fragment.backView.setVisibility(0);
        }
        if (fragment.titleView != null && fragment.getActivity() != null) {
            TextView textView = fragment.titleView;
            // A non-empty pageTitle is used. A null or empty one falls back to the verification
            // title resource, which needs the activity checked above.
            textView.setText(!TextUtils.isEmpty(fragment.pageTitle) ? fragment.pageTitle : fragment.getActivity().getResources().getString(R.string.cj_pay_bind_card_verification_fragment_title));
        }
        if (fragment.titleBarHelper != null) {
            fragment.titleBarHelper.reset();
        }
        fragment.getActivity();
        fragment.showErrorTip(false, null);
    }
}
