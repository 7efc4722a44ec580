/*
 * Applies keys from the talkback keyboard to the LabelEditText's input by editing its Editable at
 * the current selection. Typed text replaces the selection. Delete removes the selection, or else
 * the one character before the cursor.
 */
package app.galtanor.edittext;

import android.text.Editable;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView;
import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class LabelKeyboardInputListener implements CJPayTalkbackKeyboardView.OnKeyInputListener {

    public final LabelEditText editText;

    public LabelKeyboardInputListener(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void onInput(String word) {
        // Min and max put the bounds in order, because the selection start can lie after the end
        // when text was selected backwards.
        int start = Math.min(editText.input.getSelectionStart(), editText.input.getSelectionEnd());
        int end = Math.max(editText.input.getSelectionStart(), editText.input.getSelectionEnd());
        if (start >= 0) {
            final Editable editable = editText.input.getText();
            editable.replace(start, end, word);
        }
    }

    @Override
    public void onDelete() {
        int start = Math.min(editText.input.getSelectionStart(), editText.input.getSelectionEnd());
        int end = Math.max(editText.input.getSelectionStart(), editText.input.getSelectionEnd());
        if (start >= 0) {
            if (start != end) {
                editText.input.getText().delete(start, end);
            } else {
                // With a bare cursor at 5, the range 4..5 is removed; at 0 the range is 0..0, so
                // nothing is deleted.
                editText.input.getText().delete(Math.max(0, start - 1), start);
            }
        }
    }
}
