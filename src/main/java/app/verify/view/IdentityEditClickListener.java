/*
 * Tap handler that takes the user out of editing. The given edit text loses focus, and both the
 * fragment's own keyboard view and the system soft input are hidden.
 */
package app.verify.view;

import android.view.View;

import app.anim.ClickDebouncer;
import pay.ui.GaltaNorViewUtils;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class IdentityEditClickListener extends ClickDebouncer {
    public final VerifyIdentityFragment fragment;
    public final GaltaNorPasteAwareEditText editText;
    public IdentityEditClickListener(VerifyIdentityFragment fragment, GaltaNorPasteAwareEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void doClick(View v) {
        editText.clearFocus();
        // Both hide calls are made because the screen holds two keyboards, the fragment's
        // keyboardView and the system soft input.
        GaltaNorViewUtils.hideKeyboardView(fragment.getContext(), fragment.keyboardView);
        GaltaNorViewUtils.hideSoftInput(fragment.getContext(), editText);
    }
}
