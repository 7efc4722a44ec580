/*
 * Deferred task that focuses the given text field and opens the soft keyboard for the fragment's
 * mobile input field, and does nothing when the fragment has no activity or its activity is
 * finishing.
 */
package app.sign.callbacks;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

import pay.ui.GaltaNorViewUtils;

public class FocusKeyboardRunnable implements Runnable {
    public final GaltaNorSSUpdateCardInfoFragment fragment;
    public final GaltaNorPasteAwareEditText text;
    public final GaltaNorViewUtils keyboardHelper;

    public FocusKeyboardRunnable(GaltaNorSSUpdateCardInfoFragment fragment, GaltaNorPasteAwareEditText text,
                                 GaltaNorViewUtils keyboardHelper) {
        this.fragment = fragment;
        this.text = text;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // Focus goes to the passed field, while the keyboard is requested for the mobile
            // controller's field; these two can be different views.
            text.requestFocus();
            keyboardHelper.showKeyboard(fragment.getContext(), fragment.mobileInputController.editText);
        }
    }
}
