/*
 * Reacts to each edit of the identity code field. It refreshes the clear button, submits the code
 * on its own once it reaches six characters, and clears the error tip. After a completed real-name
 * step it logs a single input event. Only afterTextChanged does any work.
 */
package app.verify.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.anim.CashierUtils;
import app.cardsign.RealNameVerifyHandler;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import app.tracking.GaltaNorCallBackCenter;

import org.json.JSONObject;

public class IdentityInputWatcher implements TextWatcher {
    public final VerifyIdentityFragment fragment;
    public IdentityInputWatcher(VerifyIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        VerifyIdentityFragment.updateClearButton(fragment);
        // Auto-submit needs exactly six characters and an empty error tip. For example, typing the
        // sixth digit while an error from the last attempt is still shown does not resubmit.
        if (editable.toString().length() == 6 &&
                TextUtils.isEmpty(fragment.errorTipsView.getText().toString())) {
            VerifyIdentityFragment.submitCertCode(fragment, editable.toString());
        }
        // The error tip is cleared only after the auto-submit check, so that check sees the tip as
        // it was before this edit.
        if (editable.toString().isEmpty() || editable.length() > 0) {
            fragment.errorTipsView.setText("");
        }

        if (fragment.inputCallback != null) {
            JSONObject params;
            // inputCallback must be a RealNameVerifyHandler.IdentityInputCallback, or the cast
            // throws.
            RealNameVerifyHandler.IdentityInputCallback holder =
                    (RealNameVerifyHandler.IdentityInputCallback) fragment.inputCallback;
            // realNameDone is reset after logging, so the event is sent once each time the handler
            // sets the flag, not on every keystroke.
            if (holder.handler.realNameDone) {
                params = CashierUtils.buildLogParams(holder.handler.navigator);
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_riskcontrol_identified_page_input", params);
                holder.handler.realNameDone = false;
            }
        }
    }
}
