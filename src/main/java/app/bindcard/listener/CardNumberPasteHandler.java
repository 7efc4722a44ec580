/*
 * Handles text pasted into a paste-aware EditText by appending only the pasted digits to the
 * current number and putting the cursor at the end; the activity given to the constructor is not
 * stored.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class CardNumberPasteHandler implements GaltaNorPasteAwareEditText.a {
    public final GaltaNorPasteAwareEditText editText;

    public CardNumberPasteHandler(GaltaNorCardBinActivity activity, GaltaNorPasteAwareEditText editText) {
        this.editText = editText;
    }

    @Override
    public void a(String value) {
        // Append only the pasted digits and keep the card number at most 21 characters long
        String digits = value.replaceAll("[^\\d]", "");
        // Spaces in the field are removed before joining: "6222 0212" plus a paste of "3456-7890"
        // gives "6222021234567890", 16 characters, so nothing is cut.
        String joined = editText.getText().toString().replaceAll(" ", "").concat(digits);
        if (joined.length() > 21) {
            joined = joined.substring(0, 21);
        }
        editText.setText(joined);
        editText.setSelection(editText.getText().length());
    }
}
