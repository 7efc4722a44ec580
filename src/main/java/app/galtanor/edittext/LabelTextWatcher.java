/*
 * Passes each text-change callback from the input on, unchanged, to the widget's optional
 * textWatcher. After the text changes, it also refreshes the widget's state.
 */
package app.galtanor.edittext;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;

public class LabelTextWatcher implements TextWatcher {
    public final LabelEditText editText;

    public LabelTextWatcher(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editText.textWatcher != null) {
            editText.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.textWatcher != null) {
            editText.textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.textWatcher != null) {
            editText.textWatcher.afterTextChanged(s);
        }

        // The refresh runs after the outside watcher's afterTextChanged has returned, so it sees
        // the text as that watcher left it.
        LabelEditText.refreshState(editText);
    }
}
