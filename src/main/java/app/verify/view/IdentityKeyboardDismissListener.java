/*
 * Tap handler that leaves the code field. Focus is dropped, the clear button is refreshed for the
 * unfocused field, and the fragment's keyboard view is hidden.
 */
package app.verify.view;

import android.view.View;

import app.anim.ClickDebouncer;
import pay.ui.GaltaNorViewUtils;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;

public class IdentityKeyboardDismissListener extends ClickDebouncer {
    public final VerifyIdentityFragment fragment;
    public IdentityKeyboardDismissListener(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.codeEditText.clearFocus();
        // Runs after clearFocus, so updateClearButton sees the field without focus.
        VerifyIdentityFragment.updateClearButton(fragment);
        GaltaNorViewUtils.hideKeyboardView(fragment.getContext(), fragment.keyboardView);
    }
}
