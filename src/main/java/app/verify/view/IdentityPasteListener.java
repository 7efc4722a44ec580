/*
 * Handles text pasted into the ID field. Characters matched by the filter regex for the current
 * certificate type are removed from the paste. The result is appended to the existing text with
 * its spaces stripped, and the cursor moves to the end.
 */
package app.verify.view;

import app.cashier.style.GaltaNorIdUtils;
import app.cardsign.RealNameVerifyHandler;
import app.cashier.model.GaltaNorIdType;

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyIdentityFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class IdentityPasteListener implements GaltaNorPasteAwareEditText.a {
    public final VerifyIdentityFragment fragment;
    public final GaltaNorPasteAwareEditText editText;

    public IdentityPasteListener(VerifyIdentityFragment fragment, GaltaNorPasteAwareEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void a(String code) {
        // Without a certificate type provider there is no filter to apply, so the paste is
        // dropped.
        if (fragment.certTypeProvider == null) {
            return;
        }
        String filterText = code.replaceAll(
                GaltaNorIdUtils.getIDFilterRegex(GaltaNorIdType.fromValue(
                        fragment.certTypeProvider.getCertType()
                )), "");
        // For example, existing text "12 34" and a pasted "56" with nothing filtered give
        // "123456".
        filterText = editText.getText().toString().replaceAll(" ", "") + filterText;
        // setText notifies any TextWatchers on the field, so they see the merged value.
        editText.setText(filterText);
        editText.setSelection(editText.getText().length());
    }
}
