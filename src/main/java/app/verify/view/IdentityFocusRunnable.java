/*
 * Deferred task that focuses the given field and opens the fragment's keyboard for it through
 * keyboardHelper. It does nothing once the activity is gone or finishing.
 */
package app.verify.view;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class IdentityFocusRunnable implements Runnable {
    public final VerifyIdentityFragment fragment;
    public final GaltaNorPasteAwareEditText editText;
    public IdentityFocusRunnable(VerifyIdentityFragment fragment, GaltaNorPasteAwareEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // Focus is requested before the keyboard is shown, so the keyboard is opened for this
        // field.
        editText.requestFocus();
        fragment.keyboardHelper.showKeyboard(fragment.getContext(), editText);
    }
}
