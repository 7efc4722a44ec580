/*
 * Click handler for the identity code screen that empties both the code field and the error tip in
 * one tap, run through ClickDebouncer's doClick.
 */
package app.verify.view;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

public class IdentityClearAllClickListener extends ClickDebouncer {
    public final VerifyIdentityFragment fragment;
    public IdentityClearAllClickListener(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.codeEditText.setText("");
        fragment.errorTipsView.setText("");
    }
}
