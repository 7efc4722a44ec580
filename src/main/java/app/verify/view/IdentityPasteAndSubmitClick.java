/*
 * Submit action for the identity code field. When the fragment allows the next step, it hides both
 * keyboards and submits the field's text. With no network it shows a network error toast instead.
 */
package app.verify.view;

import android.view.View;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import pay.ui.GaltaNorViewUtils;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;
import com.quasavex.assistantphone.R;

public class IdentityPasteAndSubmitClick extends ClickDebouncer {
    public final VerifyIdentityFragment fragment;
    public final GaltaNorPasteAwareEditText editText;

    public IdentityPasteAndSubmitClick(VerifyIdentityFragment fragment, GaltaNorPasteAwareEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void doClick(View v) {
        if (!fragment.nextEnabled) {
            return;
        }
        // Keyboards are hidden before the network check, so they close even when the submit does
        // not happen.
        GaltaNorViewUtils.hideKeyboardView(fragment.getContext(), fragment.keyboardView);
        GaltaNorViewUtils.hideSoftInput(fragment.getContext(), editText);
        // Without a network the code is not submitted, and the text stays in the field for another
        // try.
        if (ToastUtils2.isNetworkAvailable(fragment.getContext())) {
            VerifyIdentityFragment.submitCertCode(fragment, editText.getText().toString());
        } else {
            ToastUtils2.showToast(fragment.getContext(),
                    fragment.getSafeString(fragment.getContext(), R.string.cj_pay_network_error));
        }
    }
}
