/*
 * Handles a paste into the mobile field: it appends only the pasted digits to the current text
 * with spaces removed, keeps at most 11 digits and moves the cursor to the end.
 */
package app.sign.ui;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

public class PasteHandler implements GaltaNorPasteAwareEditText.OnPasteListener {
    public final MobileInputViewHolder holder;

    public PasteHandler(MobileInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPaste(String pasted) {
        // Append only the pasted digits and keep at most 11 of them
        String digits = pasted.replaceAll("[^\\d]", "");
        String combined = holder.editText.getText().toString().replaceAll(" ", "").concat(digits);
        String result = combined;
        // Example: current "1234" plus pasted "56-789-01234" gives 14 digits, which are cut to
        // "12345678901".
        if (combined.length() > 11) {
            result = combined.substring(0, 11);
        }

        holder.editText.setText(result);
        holder.editText.setSelection(holder.editText.getText().length());
    }
}
