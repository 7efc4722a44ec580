/*
 * Handles paste into a paste-aware ID field on the four-elements activity. It filters the pasted
 * text for the current ID type, appends it to the existing spaceless text, caps the result and
 * moves the caret to the end.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

import app.cashier.style.GaltaNorIdUtils;

public class PasteCardNoListener implements GaltaNorPasteAwareEditText.a {

    public final GaltaNorFourElementsSafeActivity activity;
    public final GaltaNorPasteAwareEditText text;

    public PasteCardNoListener(
            GaltaNorFourElementsSafeActivity  activity,
            GaltaNorPasteAwareEditText  text
    ) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void a(String pasteStr) {
        // Characters that match the ID filter regex for the activity's current ID type are removed
        // from the pasted text.
        String it = pasteStr.replaceAll(GaltaNorIdUtils.getIDFilterRegex(this.activity.idType), "");
        String concatStr = this.text.getText().toString().replaceAll(" ", "").concat(it);
        // The result is capped at 18 characters: 10 existing plus 12 pasted gives 22, which is
        // truncated to the first 18.
        String newStr = (concatStr.length() > 18) ? concatStr.substring(0, 18) : concatStr;
        this.text.setText(newStr);
        // The caret is placed after the last character of the new text.
        this.text.setSelection(this.text.getText().length());
    }

}
