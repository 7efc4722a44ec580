/*
 * Closes the activity's common dialog and puts the user back into an empty, focused code field, so
 * a new code can be typed straight away.
 */
package app.verify.view;

import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

public class IdentityClearClickListener implements View.OnClickListener {
    public final VerifyIdentityFragment fragment;
    public IdentityClearClickListener(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No activity means the fragment is detached. The cast below also requires the activity to
        // be a BaseActivity.
        if (fragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) fragment.getActivity()).dismissCommonDialog();
        fragment.codeEditText.setText("");
        fragment.codeEditText.requestFocus();
    }
}
