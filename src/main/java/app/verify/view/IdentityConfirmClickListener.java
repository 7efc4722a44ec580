/*
 * Confirm action for a dialog on the identity screen. It closes the dialog and submits whatever is
 * in the code field through VerifyIdentityFragment.submitCertCode.
 */
package app.verify.view;

import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

public class IdentityConfirmClickListener implements View.OnClickListener {
    public final VerifyIdentityFragment fragment;
    public IdentityConfirmClickListener(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns early when detached. The cast below requires the activity to be a BaseActivity.
        if (fragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) fragment.getActivity()).dismissCommonDialog();
        VerifyIdentityFragment.submitCertCode(fragment, fragment.codeEditText.getText().toString());
    }
}
